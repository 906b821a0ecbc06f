/*
 * Binds FirmwareDialogActivity's progress bar, progress text, title row and cancel row to its
 * fields by looking up each id under a root view. Clicks on the cancel row go to the activity's
 * no-argument onViewClicked. Every lookup is required, so a missing id or a wrong view type fails
 * the constructor instead of leaving a null field. unbind undoes all of this: it clears the
 * fields, removes the click listener and drops its own target, so calling it twice throws.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.mine.parameter.parameterview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class FirmwareDialogActivity_ViewBinding implements Unbinder {
	private FirmwareDialogActivity target;

	private View view2131296753;

	public FirmwareDialogActivity_ViewBinding ( FirmwareDialogActivity target ) {
		// Searching from the window's decor view covers the whole layout, so the activity's
		// content view must be set before this runs.
		this ( target, target.getWindow ().getDecorView () );
	}

	public FirmwareDialogActivity_ViewBinding ( final FirmwareDialogActivity target, View source ) {
		this.target = target;

		View view;
		target.idFiemwareDialogProgress =
				Utils.findRequiredViewAsType ( source, R.id.id_fiemware_dialog_progress, "field 'idFiemwareDialogProgress'", ProgressBar.class );
		// Found as a plain View first so one lookup serves both the field and the listener;
		// castView then checks that it is a RelativeLayout.
		view = Utils.findRequiredView ( source, R.id.id_firmware_cancel_text, "field 'idFirmwareCancelText' and method 'onViewClicked'" );
		target.idFirmwareCancelText = Utils.castView ( view, R.id.id_firmware_cancel_text, "field 'idFirmwareCancelText'", RelativeLayout.class );
		// Kept here so unbind can still remove the listener after the target's field has been
		// nulled.
		view2131296753 = view;
		view.setOnClickListener ( new DebouncingOnClickListener () {
			@Override
			public void doClick ( View p0 ) {
				target.onViewClicked ();
			}
		} );
		target.idFirmProgressText = Utils.findRequiredViewAsType ( source, R.id.id_firm_progress_text, "field 'idFirmProgressText'", TextView.class );
		target.idFiemwareDialogTitle =
				Utils.findRequiredViewAsType ( source, R.id.id_fiemware_dialog_title, "field 'idFiemwareDialogTitle'", LinearLayout.class );
	}

	@Override
	public void unbind ( ) {
		FirmwareDialogActivity target = this.target;
		// A null target means unbind has already run.
		if ( target == null ) {
			throw new IllegalStateException ( "Bindings already cleared." );
		}
		this.target = null;

		target.idFiemwareDialogProgress = null;
		target.idFirmwareCancelText = null;
		target.idFirmProgressText = null;
		target.idFiemwareDialogTitle = null;

		view2131296753.setOnClickListener ( null );
		view2131296753 = null;
	}
}
