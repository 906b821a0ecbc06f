/*
 * Binds GensorActivity's title bar, padding view, three level check images and three level rows to
 * its fields, and attaches click listeners to the three level rows and the off row. The level rows
 * call onViewClicked with the clicked view so the activity can switch on its id. The off row has
 * no field and calls the no-argument overload. Every lookup is required and fails on a missing id
 * or a wrong type. unbind clears the fields, detaches all four listeners and drops the target, so
 * a second call throws.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;
import com.qualatra.ora.view.widget.CustomTitleView;

public class GensorActivity_ViewBinding implements Unbinder {
	private GensorActivity target;

	private View view2131296778;
	private View view2131296776;
	private View view2131296777;
	private View view2131296779;

	public GensorActivity_ViewBinding ( GensorActivity target ) {
		// Using the decor view searches the whole window, so the content view must already be set.
		this ( target, target.getWindow ().getDecorView () );
	}

	public GensorActivity_ViewBinding ( final GensorActivity target, View source ) {
		this.target = target;

		View view;
		target.paddingView = Utils.findRequiredView ( source, R.id.paddingView, "field 'paddingView'" );
		target.customTitleVehicledesc =
				Utils.findRequiredViewAsType ( source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class );
		target.idGEnsorLowImg = Utils.findRequiredViewAsType ( source, R.id.id_g_ensor_low_img, "field 'idGEnsorLowImg'", ImageView.class );
		// Looked up as a plain View first because both the field and the listener need it;
		// castView then checks that it is a RelativeLayout.
		view = Utils.findRequiredView ( source, R.id.id_g_ensorlow_layout, "field 'idGEnsorlowLayout' and method 'onViewClicked'" );
		target.idGEnsorlowLayout = Utils.castView ( view, R.id.id_g_ensorlow_layout, "field 'idGEnsorlowLayout'", RelativeLayout.class );
		// This field and the three like it each keep one listener-bearing view, so unbind can
		// detach it after the target's fields are nulled.
		view2131296778 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				// Passing the clicked view lets one handler serve all three level rows by
				// switching on the view's id.
				target.onViewClicked ( p0 );
			}
		} );
		target.idGEnsorCommonlyImg = Utils.findRequiredViewAsType ( source, R.id.id_g_ensor_commonly_img, "field 'idGEnsorCommonlyImg'", ImageView.class );
		view = Utils.findRequiredView ( source, R.id.id_g_ensorcommonly_layout, "field 'idGEnsorcommonlyLayout' and method 'onViewClicked'" );
		target.idGEnsorcommonlyLayout = Utils.castView ( view, R.id.id_g_ensorcommonly_layout, "field 'idGEnsorcommonlyLayout'", RelativeLayout.class );
		view2131296776 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ( p0 );
			}
		} );
		target.idGEnsorHighImg = Utils.findRequiredViewAsType ( source, R.id.id_g_ensor_high_img, "field 'idGEnsorHighImg'", ImageView.class );
		view = Utils.findRequiredView ( source, R.id.id_g_ensorhigh_layout, "field 'idGEnsorhighLayout' and method 'onViewClicked'" );
		target.idGEnsorhighLayout = Utils.castView ( view, R.id.id_g_ensorhigh_layout, "field 'idGEnsorhighLayout'", RelativeLayout.class );
		view2131296777 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ( p0 );
			}
		} );
		// The off row is needed only for its click, so it is found here but never stored on the
		// activity.
		view = Utils.findRequiredView ( source, R.id.id_g_ensoroff_layout, "method 'onViewClicked'" );
		view2131296779 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ();
			}
		} );
	}

	@Override
	public void unbind ( ) {
		GensorActivity target = this.target;
		// A null target means unbind has already run.
		if ( target == null ) {
			throw new IllegalStateException ( "Bindings already cleared." );
		}
		this.target = null;

		target.paddingView = null;
		target.customTitleVehicledesc = null;
		target.idGEnsorLowImg = null;
		target.idGEnsorlowLayout = null;
		target.idGEnsorCommonlyImg = null;
		target.idGEnsorcommonlyLayout = null;
		target.idGEnsorHighImg = null;
		target.idGEnsorhighLayout = null;

		// Removing the listeners drops the references that the anonymous listeners hold to the
		// activity.
		view2131296778.setOnClickListener ( null );
		view2131296778 = null;
		view2131296776.setOnClickListener ( null );
		view2131296776 = null;
		view2131296777.setOnClickListener ( null );
		view2131296777 = null;
		view2131296779.setOnClickListener ( null );
		view2131296779 = null;
	}
}
