/*
 * Shows stored call-evaluation records in a list and lets the user open or delete them. Each time
 * the screen resumes, and each time a message-notify event arrives, messages of type 22 are marked
 * read and the list is reloaded from the evaluation table, sorted by call time. An empty result
 * hides the list and shows a placeholder. A tap opens the detail screen with the record's message
 * id. A long press asks for confirmation, then removes the record from both the evaluation table
 * and the message table and reloads.
 */
package com.qualatra.ora.view.message.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.TimeUtils;
import com.qualatra.ora.database.evaluate.EvaluateCccBo;
import com.qualatra.ora.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.ora.database.message.MessageTableMgr;
import com.qualatra.ora.event.service.BaseEvent;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.dialog.CommonDialog;
import com.qualatra.ora.view.widget.CustomTitleView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class EvaluateListActivity extends BaseActivity {
  /**
   * These fields are package-private because the generated binding class assigns them directly.
   */
  CustomTitleView customTitleView;
  ListView lvEvaluate;
  LinearLayout llNullData;

  private EvaluateAdapter mAdapter;
  /**
   * Holds the same list that is handed to the adapter, so click positions index straight into it.
   * initData replaces it on every reload.
   */
  private List<EvaluateCccBo> lstEvaluate;

  @Override
  public int getContentViewId() {
    return R.layout.activity_evaluate_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before initView, because initView attaches listeners to the bound fields.
    ButterKnife.bind(this);
    initView();
    // The adapter exists before onResume calls initData, so setDataList always has an adapter to
    // receive the list.
    mAdapter=new EvaluateAdapter(mContext);
    lvEvaluate.setAdapter(mAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Marks type-22 messages read before loading, so reopening the screen or returning from the
    // detail screen clears their unread state.
    new MessageTableMgr(mContext).setReadStatusByType(22);
    initData();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void initView(){
    customTitleView.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    lvEvaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This works only while lstEvaluate is the list the adapter is showing. Both are set
        // together in initData.
        EvaluateCccBo evaluateCccBo=lstEvaluate.get(position);

        if(evaluateCccBo!=null){
          Intent intent = new Intent(EvaluateListActivity.this, EvaluateInfoActivity.class);
          intent.putExtra("messageId",evaluateCccBo.getMessageId());
          startActivity(intent);
        }
      }
    });

    lvEvaluate.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
          long id) {

        // The dialog cannot be dismissed by touch or the back key, so only its buttons close it.
        // The right button deletes, and the left one does nothing extra.
        final CommonDialog commonDialog = new CommonDialog(mContext,R.style.ActionSheetDialogStyle);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.show();
        commonDialog.setOnDialogCommonClickListener(new CommonDialog.OnDialogCommonClickListener() {
          @Override
          public void onRightClick() {
            // position is captured when the long press happens. Whatever record sits at that index
            // when the user confirms is the one deleted.
            deleteData(position);
          }

          @Override
          public void onLeftClick() {

          }
        });
        commonDialog.setContentStr("确认删除？");
        commonDialog.setDialogBtnStr("取消", "确定");
        commonDialog.settingLayout(R.dimen.dimen_common_270, R.dimen.dimen_common_153);

        return true;
      }
    });
  }

  private void deleteData(int position) {
    // Guards against a long press arriving after the list has become empty.
    if(lstEvaluate==null||lstEvaluate.size()==0){
      return;
    }

    String msgId=lstEvaluate.get(position).getMessageId();

    EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(mContext);
    // Removes the evaluation row and the message row that share the same message id. initData then
    // refreshes both the list and the adapter.
    evaluateCccTableMgr.deleteEvaluate(msgId);

    MessageTableMgr mMessageTableMgr = new MessageTableMgr(mContext);
    mMessageTableMgr.deleteMessageById(msgId);

    initData();

  }

  private void initData(){
    EvaluateCccTableMgr evaluateCccTableMgr = new EvaluateCccTableMgr(mContext);
    lstEvaluate=evaluateCccTableMgr.getEvaluateCccList();

    // When the list is empty the adapter is not updated and keeps its old rows. The list view is
    // simply hidden in favour of the placeholder.
    if(lstEvaluate==null||lstEvaluate.size()==0){
      llNullData.setVisibility(View.VISIBLE);
      lvEvaluate.setVisibility(View.GONE);
    }else{
      // newest call first
      Collections.sort(lstEvaluate,new Comparator<EvaluateCccBo>(){
        public int compare(EvaluateCccBo m1, EvaluateCccBo m2) {

          long sendTime1 = 0L;
          long sendTime2 = 0L;
          // A call time that TimeUtils accepts as a date string is converted by it. Any other
          // value is read as a number with Long.parseLong, which throws on text that is neither
          // form.
          if(TimeUtils.isValidDate(m1.getCallTime())){
            sendTime1 = TimeUtils.getStringToDate(m1.getCallTime());
          }else{
            sendTime1 = Long.parseLong(m1.getCallTime());
          }
          if(TimeUtils.isValidDate(m2.getCallTime())){
            sendTime2 = TimeUtils.getStringToDate(m2.getCallTime());
          }else{
            sendTime2 = Long.parseLong(m2.getCallTime());
          }
          // The arguments are swapped, so larger times sort first. For example, m1 at 2000 and m2
          // at 1000 gives Long.compare(1000, 2000) = -1, which puts m1 ahead.
          return Long.compare(sendTime2, sendTime1);
        }
      });

      llNullData.setVisibility(View.GONE);
      lvEvaluate.setVisibility(View.VISIBLE);
      mAdapter.setDataList(lstEvaluate);
    }
  }

  @Subscribe
  @Override
  public void onEventMainThread(BaseEvent evnet) {
    super.onEventMainThread(evnet);
    // Only the message-notify event triggers a reload here. Every event still reaches the
    // superclass handler first.
    switch (evnet.getEventType()) {
      case BaseEvent.EVENT_MESSAGE_NOTIFY:
        new MessageTableMgr(mContext).setReadStatusByType(22);
        initData();
        break;
    }
  }
}
