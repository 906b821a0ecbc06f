/*
 * Callback pairing an id from getId with a failed or success outcome report.
 */
package com.qualatra.ora.listener.elecfence;

public interface ElecfenceChecked {
	public void failed();
	public void success();
	public String getId();
}
