/*
 * Binds ResolvingpowerActivity's two check images, two resolution rows, padding view and title bar
 * to its fields. Clicks on either row go to onViewClicked with the clicked view, so the activity
 * can switch on its id. Every lookup is required, so a missing id or a wrong type fails here.
 * unbind nulls the fields, detaches both listeners and drops the target, so a second call throws.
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

public class ResolvingpowerActivity_ViewBinding implements Unbinder {
	private ResolvingpowerActivity target;

	private View view2131296857;
	private View view2131296859;

	public ResolvingpowerActivity_ViewBinding ( ResolvingpowerActivity target ) {
		// The decor view is the window's root, so the content view must be set before this
		// constructor runs.
		this ( target, target.getWindow ().getDecorView () );
	}

	public ResolvingpowerActivity_ViewBinding ( final ResolvingpowerActivity target, View source ) {
		this.target = target;

		View view;
		target.idResolvingpower1080img =
				Utils.findRequiredViewAsType ( source, R.id.id_resolvingpower_1080img, "field 'idResolvingpower1080img'", ImageView.class );
		// Found as a plain View first so one lookup serves both the field and the listener;
		// castView then checks the RelativeLayout type.
		view = Utils.findRequiredView ( source, R.id.id_resolvingpower_1080_layout, "field 'idResolvingpower1080Layout' and method 'onViewClicked'" );
		target.idResolvingpower1080Layout =
				Utils.castView ( view, R.id.id_resolvingpower_1080_layout, "field 'idResolvingpower1080Layout'", RelativeLayout.class );
		// Kept so unbind can detach the listener after the target's fields are nulled; the 720
		// row's view below is kept the same way.
		view2131296857 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ( p0 );
			}
		} );
		target.idResolvingpower720img =
				Utils.findRequiredViewAsType ( source, R.id.id_resolvingpower_720img, "field 'idResolvingpower720img'", ImageView.class );
		view = Utils.findRequiredView ( source, R.id.id_resolvingpower_720_layout, "field 'idResolvingpower720Layout' and method 'onViewClicked'" );
		target.idResolvingpower720Layout =
				Utils.castView ( view, R.id.id_resolvingpower_720_layout, "field 'idResolvingpower720Layout'", RelativeLayout.class );
		view2131296859 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ( p0 );
			}
		} );
		target.paddingView = Utils.findRequiredView ( source, R.id.paddingView, "field 'paddingView'" );
		target.customTitleVehicledesc =
				Utils.findRequiredViewAsType ( source, R.id.custom_title_vehicledesc, "field 'customTitleVehicledesc'", CustomTitleView.class );
	}

	@Override
	public void unbind ( ) {
		ResolvingpowerActivity target = this.target;
		// A null target means this binding has already been unbound.
		if ( target == null ) {
			throw new IllegalStateException ( "Bindings already cleared." );
		}
		this.target = null;

		target.idResolvingpower1080img = null;
		target.idResolvingpower1080Layout = null;
		target.idResolvingpower720img = null;
		target.idResolvingpower720Layout = null;
		target.paddingView = null;
		target.customTitleVehicledesc = null;

		// Detaching drops the anonymous listeners, each of which holds the activity.
		view2131296857.setOnClickListener ( null );
		view2131296857 = null;
		view2131296859.setOnClickListener ( null );
		view2131296859 = null;
	}
}
