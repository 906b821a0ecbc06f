/*
 * Guide menu shown as a dialog fragment: it lists operations for the current vehicle in a
 * two-column grid. Tapping one opens a ControlReminderDialog at that item's position and closes
 * this fragment. The cached vehicle's type and etype decide which operations appear, and the same
 * two flags are passed to the reminder dialog together with the position.
 */
package com.qualatra.ora.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.database.vehicle.VehicleBo;

import java.util.ArrayList;
import java.util.List;

public class GuideDialogFragment extends DialogFragment {

    public static final String KEY_GUIDE_DIALOG_TYPE = "guideDialogType";
    Unbinder unbinder;
    @BindView(R.id.rv_main_guide)
    RecyclerView mRvMainGuide;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉对话框默认的标题。
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置对话框背景透明。
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = inflater.inflate(R.layout.dialog_guide_layout, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvMainGuide.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        initAdapter();
    }

    private void initAdapter() {
        VehicleBo curVehicleInfo = AppCache.getInstance().getCurVehicleInfo();
        // With no current vehicle no adapter is set, so the grid shows nothing.
        if (curVehicleInfo == null) return;
        int vehicleType = curVehicleInfo.getVehicleType();
        // Type 0 adds the two bluetooth items, type 1 adds the two engine items when etype is 0,
        // and type 2 adds both sets; any other type shows only the four common items. For example,
        // type 1 with etype 0 gives lock, unlock, air, lighting, close engine and open engine.
        boolean isShowBlutooth = vehicleType == 0 || vehicleType == 2;
        boolean isShowEngine = (vehicleType == 1 || vehicleType == 2) && curVehicleInfo.getEtype() == 0;
        List<Integer> list = new ArrayList<>();
        if (isShowBlutooth) {
            list.add(R.string.main_guide_bluetooth);
            list.add(R.string.main_guide_open_backdoor);
        }
        list.add(R.string.main_guide_lock);
        list.add(R.string.main_guide_unlock);
        list.add(R.string.main_guide_air);
        list.add(R.string.main_guide_lighting);
        if (isShowEngine) {
            list.add(R.string.main_guide_close_engine);
            list.add(R.string.main_guide_open_engine);
        }
        GuideItemAdapter adapter = new GuideItemAdapter();
        adapter.setList(list);
        adapter.setGuideItemClickListener(new GuideItemAdapter.OnGuideItemClickListener() {
            @Override
            public void onGuideItemClick(int position) {
                // The reminder is made non-cancelable, so only its own controls close it; this
                // fragment dismisses itself right after showing it.
                ControlReminderDialog dialog = new ControlReminderDialog(getActivity(),
                        R.style.ActionSheetDialogStyle, isShowBlutooth, isShowEngine);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.setStartPage(position);
                dialog.show();
                dismiss();
            }
        });
        mRvMainGuide.setAdapter(adapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings so the destroyed view is no longer referenced.
        unbinder.unbind();
    }

    @OnClick(R.id.main_guide_close)
    public void onViewClicked() {
        dismiss();
    }
}
