/*
 * Hosts the vehicle pages (control, air, engine, vehicle status, diagnose) in a pager with a tab
 * strip, a floating status view and a no-network hint. The pager starts with only the control
 * page, and a worker thread posts to waitHandler, which adds the other four pages. Each time the
 * pager finishes an update on a new page, finishUpdate records currenttab, posts a tab-switch
 * event, refreshes the hints and points havalRelativeLayout at that page's controls.
 * updateFloatView chooses what the floating view shows from login, network and command status
 * cached in AppCache. A security-password error opens a dialog whose retry path runs
 * startScyPwdVerify, which posts a HavalControlEvent over EventBus.
 */
package com.qualatra.ora.view.haval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.qualatra.nilogfile.FileUtils;
import com.qualatra.ora.R;
import com.qualatra.ora.base.app.AppCache;
import com.qualatra.ora.base.app.AppConfig;
import com.qualatra.ora.base.tools.ToastUtil;
import com.qualatra.ora.bean.RemoteControlStatusBean;
import com.qualatra.ora.database.vehicle.VehicleBo;
import com.qualatra.ora.event.haval.HavalControlEvent;
import com.qualatra.ora.event.haval.HavalSwitchTabEvent;
import com.qualatra.ora.view.base.BaseFragment;
import com.qualatra.ora.view.haval.diagnose.DiagnoseFragment;
import com.qualatra.ora.view.dialog.HintScypwdErroDialog;
import com.qualatra.ora.view.mine.settings.SettingActivity;
import com.qualatra.ora.view.mine.settings.SettingSecurityPwdActivity;
import com.qualatra.ora.view.widget.ControlScrollViewPager;
import com.qualatra.ora.view.widget.CustomHavalFloatView;
import com.qualatra.ora.view.widget.CustomHavalTabView;
import com.qualatra.ora.view.widget.HavalRelativeLayout;
import com.qualatra.ora.view.widget.NoNetworkHintView;
import com.qualatra.ora.view.widget.scypwd.ScyPwdUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HavalFragment extends BaseFragment {
    private View mView;
    private boolean isPrepared;

    CustomHavalTabView customHavalTabView;
    private AirFragment airFragment;
    private EngineFragment engineFragment;
    private VehicleControlFragment vehicleControlFragment;
    private VehicleStatusFragment vehicleStatusFragment;
    private DiagnoseFragment diagnoseFragment;
    
    private HavalRelativeLayout havalRelativeLayout;
    ControlScrollViewPager viewPager;
    FragStatePagerAdapter fragStatePagerAdapter;
    List<Fragment> fragmentList;

    CustomHavalFloatView customHavalFloatView;
    NoNetworkHintView noNetworkHintView;
    /**
     * Index of the page last handled by finishUpdate, and -1 until then. Because 0 differs from
     * -1, the first pager update runs the full tab-switch work for the control page.
     */
    int currenttab = -1;

    /**
     * These values are pager positions, so they match the order of fragmentList: initView adds
     * control first, then waitHandler adds air, engine, vehicle status and diagnose.
     */
    public static final int TAB_CONTROL = 0;
    public static final int TAB_AIR = 1;
    public static final int TAB_ENGINE = 2;
    public static final int TAB_VEHICLE_STATUS = 3;
    public static final int TAB_DIAGNOSE = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_haval, null);
        unbinder = ButterKnife.bind(this, mView);
        havalRelativeLayout = mView.findViewById(R.id.haval_rll);
        initView();
        // Raises the no-network hint above its siblings so that the pager does not cover it.
        noNetworkHintView.bringToFront();
        // Runs while currenttab is still -1. For a BLE car with no network, the hint is shown
        // because the tab is not yet TAB_CONTROL. The first finishUpdate, with the tab set to 0,
        // hides it again.
        UpdateNoNeworkStatus();
        // Adds the remaining pages from a posted message instead of during view creation, so the
        // first layout holds only the control page.
        ThreadWait threadWait = new ThreadWait(waitHandler);
        Thread t = new Thread(threadWait);
        t.start();
        isPrepared = true;
        lazyLoad();
        return mView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * @Description onResume 时调用，更新充电插枪tab标题状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Guarded because onResume can run when the tab view was not bound.
        if (customHavalTabView != null) {
            customHavalTabView.updateEngineOrChargeTabText();
        }
    }

    /**
     * The pager starts with only the control page. This handler adds the other four pages once
     * ThreadWait posts to it, then sets the adapter again so the pager rebuilds with five pages.
     * It is bound to the looper of the thread that creates the fragment, so the list and views are
     * changed there and not on the worker thread.
     */
    Handler waitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg = obtainMessage();
            fragmentList.add(airFragment);
            fragmentList.add(engineFragment);
            fragmentList.add(vehicleStatusFragment);
            fragmentList.add(diagnoseFragment);
            viewPager.setAdapter(fragStatePagerAdapter);
            vehicleControlFragment.notifyControl();
            vehicleControlFragment.updateMessageView();
            airFragment.NotifyControl();
        }
    };

    /**
     * Waits for one millisecond on its own thread, then sends an empty message to the given
     * handler. That handler does the real work on its own looper.
     */
    public class ThreadWait implements Runnable {
        private Handler mHandler = null;

        public ThreadWait(Handler mHandler) {
            this.mHandler = mHandler;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Creates all five page fragments up front but gives the pager only the control page. The
     * other fragments exist without being attached until waitHandler adds them, which is why later
     * code can call them without a null check.
     */
    private void initView() {
        fragmentList = new ArrayList<Fragment>();

        vehicleControlFragment = new VehicleControlFragment();
        airFragment = new AirFragment();
        engineFragment = new EngineFragment();
        vehicleStatusFragment = new VehicleStatusFragment();
        diagnoseFragment = new DiagnoseFragment();
        fragmentList.add(vehicleControlFragment);
        fragStatePagerAdapter = new FragStatePagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(fragStatePagerAdapter);
        // A limit of five keeps every page alive once it is added, so switching tabs does not
        // destroy the fragments whose methods this class calls directly.
        viewPager.setOffscreenPageLimit(5);
        customHavalFloatView.setOnFailClickListener(new CustomHavalFloatView.OnFailClickListener() {
            @Override
            public void onFailClick() {
                // Clears the cached status of the command that failed on the current tab, so the
                // next updateFloatView finds REMOTE_CONTROL_NULL and hides the floating view. The
                // engine tab clears both the control status and the charge setting. The diagnose
                // tab clears nothing.
                switch (currenttab) {
                    case TAB_CONTROL:
                        AppCache.getInstance().getControlStatusBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                        break;
                    case TAB_AIR:
                        AppCache.getInstance().getControlStatusBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                        break;
                    case TAB_ENGINE:
                        AppCache.getInstance().getControlStatusBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                        AppCache.getInstance().getChargeSettingBean().setStatus(RemoteControlStatusBean.REMOTE_CONTROL_NULL);
                        break;
                    case TAB_VEHICLE_STATUS:
                        AppCache.getInstance().setRefreshVehicleStatus(AppCache.REFRESH_VEHICLE_NULL);
                        break;
                    case TAB_DIAGNOSE:

                        break;
                }
                updateFloatView();
            }

            @Override
            public void onScyPwdError(int pwdErrorCount) {
                updateFloatView();
                String currScyPwdErroHint = "";
                // A count of 5 shows the last-attempt string. Any other count builds a Chinese
                // message saying that 5 minus the count attempts remain: for example, a count of 3
                // gives 2.
                if (pwdErrorCount == 5) {
                    currScyPwdErroHint = getResources().getString(R.string.common_scy_pwd_error_last);
                } else {
                    currScyPwdErroHint = new StringBuffer().append("密码错误,您还可以尝试")
                            .append(5 - pwdErrorCount).append("次").toString();
                }

                HintScypwdErroDialog hintScypwdErroDialog = new HintScypwdErroDialog(getActivity(),
                        R.style.ActionSheetDialogStyle, currScyPwdErroHint);
                // The dialog can only be left through its buttons, so the user must choose between
                // setting a password and retrying.
                hintScypwdErroDialog.setCanceledOnTouchOutside(false);
                hintScypwdErroDialog.setCancelable(false);
                hintScypwdErroDialog.setOnForceQuitClickListener(new HintScypwdErroDialog.OnHintScypwdErroListener() {
                    @Override
                    public void onSetScypwd() {
                        startActivity(new Intent(getActivity(), SettingSecurityPwdActivity.class));
                    }

                    @Override
                    public void onRecome() {
                        // Retries with the command code held in AppCache.CUR_CONTROL_CMD, not a
                        // value captured by this fragment.
                        startScyPwdVerify(AppCache.CUR_CONTROL_CMD);
                    }
                });
                hintScypwdErroDialog.show();
            }
        });

        customHavalTabView.setOnFloatClickListener(new CustomHavalTabView.OnFloatClickListener() {
            @Override
            public void onTabClick(int position) {
                // While a diagnosis is running, tab clicks only show a toast and the pager stays
                // on the diagnose page. Otherwise the pager jumps to the tab with no scroll
                // animation.
                if (AppCache.getInstance().isDiagnosing()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.run_diagnose));
                } else {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
    }

    /**
     * 启动数字车语验证
     */
    private void startScyPwdVerify(final int currControlCmdCode) {
        // ScyPwdUtil is fetched through getInstance, and both listeners are set again on each
        // call. A later verification therefore replaces the callbacks of an earlier one.
        ScyPwdUtil scyPwdUtil = ScyPwdUtil.getInstance(getActivity());
        // 初始化数字车语
        scyPwdUtil.initScyPwd(R.id.custom_haval_tab_view);
        scyPwdUtil.setSafetyPasswordUtilListener(new ScyPwdUtil.ScyPwdUtilListener() {
            @Override
            public void onUtilScyPwdFinish(String scyPwd, int fromFlag) {
                // 发送事件
                HavalControlEvent event = new HavalControlEvent();
                event.setCmdCode(currControlCmdCode);
                event.setFlag(fromFlag);
                event.setScyPwd(scyPwd);
                // Subscribers receive the command code together with the entered password and its
                // source flag. This fragment does not send the command itself.
                EventBus.getDefault().post(event);
            }
        });
        scyPwdUtil.setOpenFingerListener(new ScyPwdUtil.ScyPwdUtilOpenFingerListener() {
            @Override
            public void onOpenFingerHint() {
                // 跳转设置
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Serves pages straight from fragmentList, so getCount follows the list as waitHandler grows
     * it. Its update callbacks drive the tab strip and the per-tab refresh.
     */
    class FragStatePagerAdapter extends FragmentPagerAdapter {

        public FragStatePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the current list size return null, which can occur only while the
            // pager still believes it has more pages than the list holds.
            if (fragmentList.size() > position)
                return fragmentList.get(position);
            return null;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            // Runs before the pager settles, so the tab strip shows the previously handled tab
            // until finishUpdate changes currenttab.
            customHavalTabView.setSelectedIndex(currenttab);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);

            // Reapplies the expanded or collapsed state on every update, even when the page did
            // not change.
            if (AppCache.getInstance().isHavalTabViewExpand()) {
                customHavalTabView.showView();
            } else {
                customHavalTabView.hideView();
            }
            if (getActivity() == null) {
                return;
            }
            // Stops here when the page is unchanged, so the tab-switch work below runs once for
            // each page change and not on every pager update.
            if (viewPager.getCurrentItem() == currenttab)
                return;
            // Must be set before the calls below, because UpdateNoNeworkStatus, NotifyCurrentTab
            // and updateFloatView all read currenttab.
            currenttab = viewPager.getCurrentItem();
            UpdateNoNeworkStatus();
            NotifyCurrentTab();
            updateFloatView();
            switch (currenttab) {
                case TAB_CONTROL:
                    // Vehicle types 0 and 2 pass four controls, including the trunk view. Any
                    // other type, or no vehicle, passes three controls and a null fifth view.
                    VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
                    if (bo != null && (bo.getVehicleType() == 0
                            || bo.getVehicleType() == 2)) {
                        havalRelativeLayout.setView(vehicleControlFragment.getControl(),
                                vehicleControlFragment.getTvHornflashinglights(),
                                vehicleControlFragment.getTvLock(),
                                vehicleControlFragment.getTvUnlock(),
                                vehicleControlFragment.getTvTrunk(),
                                4);
                    } else {
                        havalRelativeLayout.setView(vehicleControlFragment.getControl(),
                                vehicleControlFragment.getTvHornflashinglights(),
                                vehicleControlFragment.getTvLock(),
                                vehicleControlFragment.getTvUnlock(),
                                null,
                                3);
                    }
                    vehicleControlFragment.updateMessageView();
                    vehicleControlFragment.notifyControl();
                    // The air page is refreshed only after waitHandler has added the other pages,
                    // that is, when the list holds more than the control page.
                    if (fragmentList.size() > 1) {
                        airFragment.NotifyControl();
                        airFragment.updateMessageView();
                    }
                    break;
                case TAB_AIR:
                    vehicleControlFragment.notifyControl();
                    vehicleControlFragment.updateMessageView();
                    // On each tab, the pages next to the current one are also refreshed. For
                    // example, the air tab also updates the control and engine pages.
                    havalRelativeLayout.setView(airFragment.getControl(),
                            airFragment.getTvCloseAir(),
                            airFragment.getTvOpenAir(),
                            null, null, 2);
                    airFragment.updateMessageView();
                    airFragment.NotifyControl();
                    engineFragment.NotifyControl();
                    engineFragment.updateMessageView();
                    break;
                case TAB_ENGINE:
                    airFragment.NotifyControl();
                    airFragment.updateMessageView();
                    havalRelativeLayout.setView(engineFragment.getControl(),
                            engineFragment.getTvCloseEngine(),
                            engineFragment.getTvOpenEngine(),
                            null, null, 2);
                    engineFragment.updateMessageView();
                    engineFragment.NotifyControl();
                    vehicleStatusFragment.NotifyExpand();
                    vehicleStatusFragment.updateMessageView();
                    break;
                case TAB_VEHICLE_STATUS:
                    // The vehicle status page passes no extra views and a count of 0, and the
                    // diagnose case below sets no layout at all.
                    havalRelativeLayout.setView(vehicleStatusFragment.getControl(),
                            null, null, null, null, 0);
                    engineFragment.NotifyControl();
                    engineFragment.updateMessageView();
                    vehicleStatusFragment.NotifyExpand();
                    vehicleStatusFragment.updateMessageView();
                    break;
                case TAB_DIAGNOSE:
                    vehicleStatusFragment.NotifyExpand();
                    vehicleStatusFragment.updateMessageView();
                    break;
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

        }
    }

    /**
     * @Description 按当前tab刷新各页面的展开状态
     */
    public void controlExpand() {
        // Matches finishUpdate case by case, but calls the expand notifications instead of the
        // control notifications. With currenttab at -1 it does nothing.
        switch (currenttab) {
            case TAB_CONTROL:
                // As in finishUpdate, vehicle types 0 and 2 (isBleCar) get the trunk view and a count of 4.
                VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
                boolean trunk = bo != null && bo.isBleCar();
                havalRelativeLayout.setView(vehicleControlFragment.getControl(),
                        vehicleControlFragment.getTvHornflashinglights(),
                        vehicleControlFragment.getTvLock(),
                        vehicleControlFragment.getTvUnlock(),
                        trunk ? vehicleControlFragment.getTvTrunk() : null,
                        trunk ? 4 : 3);
                vehicleControlFragment.notifyExpand();
                vehicleControlFragment.updateMessageView();

                airFragment.NotifyExpand();
                airFragment.updateMessageView();
                engineFragment.NotifyExpand();
                break;
            case TAB_AIR:
                havalRelativeLayout.setView(airFragment.getControl(),
                        airFragment.getTvCloseAir(),
                        airFragment.getTvOpenAir(),
                        null, null, 2);
                vehicleControlFragment.notifyExpand();
                vehicleControlFragment.updateMessageView();

                airFragment.NotifyExpand();
                airFragment.updateMessageView();
                engineFragment.NotifyExpand();
                engineFragment.updateMessageView();
                break;
            case TAB_ENGINE:
                havalRelativeLayout.setView(engineFragment.getControl(),
                        engineFragment.getTvCloseEngine(),
                        engineFragment.getTvOpenEngine(),
                        null, null, 2);
                engineFragment.updateMessageView();

                airFragment.NotifyExpand();
                airFragment.updateMessageView();
                engineFragment.NotifyExpand();

                vehicleStatusFragment.NotifyExpand();
                vehicleStatusFragment.updateMessageView();
                break;
            case TAB_VEHICLE_STATUS:
                havalRelativeLayout.setView(vehicleStatusFragment.getControl(),
                        null, null, null, null, 0);
                engineFragment.NotifyExpand();
                engineFragment.updateMessageView();
                vehicleStatusFragment.NotifyExpand();
                vehicleStatusFragment.updateMessageView();
                break;
            case TAB_DIAGNOSE:
                vehicleStatusFragment.NotifyExpand();
                vehicleStatusFragment.updateMessageView();
                break;
        }
    }

    /**
     * @Description 根据当前tab、登录和网络状态刷新悬浮提示
     */
    public void updateFloatView() {
        // Each saveToFile call records which branch was reached, from "1" on entry to "5" or "6"
        // at the end.
        FileUtils.saveToFile("监听到 updateFloatView 1");
        // The current page's message view is refreshed before any visibility check, even when the
        // floating view ends up hidden.
        switch (currenttab) {
            case TAB_CONTROL:
                if (vehicleControlFragment != null) {
                    vehicleControlFragment.updateMessageView();
                }
                break;
            case TAB_AIR:
                if (airFragment != null) {
                    airFragment.updateMessageView();
                }
                break;
            case TAB_ENGINE:
                if (engineFragment != null) {
                    engineFragment.updateMessageView();
                }
                break;
            case TAB_VEHICLE_STATUS:
                if (vehicleStatusFragment != null) {
                    vehicleStatusFragment.updateMessageView();
                }
                break;
        }

        // Checks run in a fixed order: logged out, then diagnose tab, then offline, then vehicle
        // status tab, then an electric engine tab, then the general command status. The first
        // check that matches decides the result and returns.
        if (!AppConfig.getInstance().isLogin()) {
            customHavalFloatView.setVisibility(View.GONE);
            return;
        }

        if (currenttab == TAB_DIAGNOSE) {
            customHavalFloatView.setVisibility(View.GONE);
            return;
        }

        FileUtils.saveToFile("监听到 updateFloatView 2");

        // When offline, the floating view stays up only on the control tab while a BLE command
        // status is cached. In that case the per-page reminders are switched off, as in the online
        // branch below.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            RemoteControlStatusBean bleControlStatusBean = AppCache.getInstance().getControlStatusBean();
            if (bleControlStatusBean != null && bleControlStatusBean.isBle() && currenttab == TAB_CONTROL) {
                customHavalFloatView.setVisibility(View.VISIBLE);
                if (vehicleControlFragment != null) {
                    vehicleControlFragment.setShowReminder(false);
                }
                if (airFragment != null) {
                    airFragment.setShowReminder(false);
                }
                if (engineFragment != null) {
                    engineFragment.setShowReminder(false);
                }
                customHavalFloatView.updateFloatView(false);
                FileUtils.saveToFile("监听到 updateFloatView 6_1");
            } else {
                customHavalFloatView.setVisibility(View.GONE);
            }
            return;
        }

        // A refresh status of -1 hides the view on this tab. Every other value, including 2 and
        // 100, shows it with updateFloatView(true).
        if (currenttab == TAB_VEHICLE_STATUS) {
            int cureStatus = AppCache.getInstance().getRefreshVehicleStatus();
            if (cureStatus == -1) {
                customHavalFloatView.setVisibility(View.GONE);
            } else if (cureStatus == 2 || cureStatus == 100) {
                if (AppCache.getInstance().isAutoRefreshVehicleStatus()) { // 自动刷新
                    customHavalFloatView.setVisibility(View.VISIBLE);
                    customHavalFloatView.updateFloatView(true);
                } else {
                    customHavalFloatView.setVisibility(View.VISIBLE);
                    customHavalFloatView.updateFloatView(true);
                }
            } else {
                customHavalFloatView.setVisibility(View.VISIBLE);
                customHavalFloatView.updateFloatView(true);
            }
            return;
        }
        FileUtils.saveToFile("监听到 updateFloatView 3");
        // When the vehicle's etype is not 0, the engine tab follows the charge-setting status
        // alone. With a non-null etype and a cleared charge status, the view is hidden even if a
        // control command is pending.
        if (currenttab == TAB_ENGINE) {
            VehicleBo curBo = AppCache.getInstance().getCurVehicleInfo();
            if (curBo != null && curBo.getEtype() != 0) {
                RemoteControlStatusBean chargeRemoteStatusBean = AppCache.getInstance().getChargeSettingBean();
                if (chargeRemoteStatusBean != null
                        && chargeRemoteStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
                    customHavalFloatView.setVisibility(View.VISIBLE);
                    customHavalFloatView.updateChargeSetting();
                    return;
                } else {
                    customHavalFloatView.setVisibility(View.GONE);
                    return;
                }
            }

        }
        FileUtils.saveToFile("监听到 updateFloatView 4");
        // A pending command shows the floating view and hides the reminders on the three command
        // pages. No pending command does the reverse, so at most one of the two is visible.
        RemoteControlStatusBean controlStatusBean = AppCache.getInstance().getControlStatusBean();
        if (controlStatusBean != null
                && controlStatusBean.getStatus() != RemoteControlStatusBean.REMOTE_CONTROL_NULL) {
            customHavalFloatView.setVisibility(View.VISIBLE);
            if (vehicleControlFragment != null) {
                vehicleControlFragment.setShowReminder(false);
            }
            if (airFragment != null) {
                airFragment.setShowReminder(false);
            }
            if (engineFragment != null) {
                engineFragment.setShowReminder(false);
            }
            customHavalFloatView.updateFloatView(false);
            FileUtils.saveToFile("监听到 updateFloatView 6");
        } else {
            customHavalFloatView.setVisibility(View.GONE);
            if (vehicleControlFragment != null) {
                vehicleControlFragment.setShowReminder(true);
            }
            if (airFragment != null) {
                airFragment.setShowReminder(true);
            }
            if (engineFragment != null) {
                engineFragment.setShowReminder(true);
            }
            FileUtils.saveToFile("监听到 updateFloatView 5");
        }

    }

    /**
     * @Description 重置各页面状态并回到第一个tab
     */
    public void setQuitFragmentShow() {
        // Jumps to the control page before resetting each page. The diagnose page has no setQuit
        // call here.
        viewPager.setCurrentItem(0, false);
        customHavalTabView.updateEngineOrChargeTabText();
        if (vehicleControlFragment != null) {
            vehicleControlFragment.setQuit();
        }
        if (airFragment != null) {
            airFragment.setQuit();
        }
        if (engineFragment != null) {
            engineFragment.setQuit();
        }
        if (vehicleStatusFragment != null) {
            vehicleStatusFragment.setQuit();
        }
    }

    public void EventNotifyVehicleStatus() {
        // Only the vehicle status and engine tabs react, and each calls a different method. On any
        // other tab, the event is dropped.
        if (currenttab == TAB_VEHICLE_STATUS) {
            vehicleStatusFragment.EventNotifyVehicleStatus();
        } else if (currenttab == TAB_ENGINE) {
            engineFragment.updateVehicleState();
        }
    }

    public void UpdateNoNeworkStatus() {
        // The hint is shown when offline with a known vehicle, except for a BLE car on the control
        // tab, which is still usable offline. It is hidden when online or when no vehicle is
        // cached.
        if (!AppConfig.getInstance().isNetworkConnected()) {
            VehicleBo bo = AppCache.getInstance().getCurVehicleInfo();
            if (bo != null) {
                if (bo.isBleCar()) {
                    if (currenttab == TAB_CONTROL) {
                        noNetworkHintView.setVisibility(View.GONE);
                    } else {
                        noNetworkHintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noNetworkHintView.setVisibility(View.VISIBLE);
                }
            } else {
                noNetworkHintView.setVisibility(View.GONE);
            }
        } else {
            noNetworkHintView.setVisibility(View.GONE);
        }
        // Every network-status refresh also refreshes the floating view, so finishUpdate ends up
        // running updateFloatView twice.
        updateFloatView();
    }

    public void EventNotifyControl() {
        updateFloatView();
    }

    public void EventNotifyMessage() {
        // Unlike updateFloatView, this refreshes only the message view of the current page, and
        // the diagnose tab is skipped.
        switch (currenttab) {
            case TAB_CONTROL:
                vehicleControlFragment.updateMessageView();
                break;
            case TAB_AIR:
                airFragment.updateMessageView();
                break;
            case TAB_ENGINE:
                engineFragment.updateMessageView();
                break;
            case TAB_VEHICLE_STATUS:
                vehicleStatusFragment.updateMessageView();
                break;
        }
    }

    private void NotifyCurrentTab() {
        HavalSwitchTabEvent havalSwitchTabEvent = new HavalSwitchTabEvent();
        // Posted after currenttab is updated, so subscribers receive the new page index.
        havalSwitchTabEvent.setCurrentTab(currenttab);
        EventBus.getDefault().post(havalSwitchTabEvent);
    }

    public void updateBleState() {
        vehicleControlFragment.updateBleState();
    }

	public void notifySwitchVehicle() {
		// Checks for null like onResume, since it can be called when the tab view is not bound.
		if(customHavalTabView != null){
			customHavalTabView.updateEngineOrChargeTabText();
		}
    }

}
