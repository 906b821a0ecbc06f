package com.qualatra.ora.view.mine.vehicle.dropdown;

/**
 * One entry of the share list's status drop-down. ShareManagerPresenter keeps a list of them.
 */
public class DropDownListBean {
}
