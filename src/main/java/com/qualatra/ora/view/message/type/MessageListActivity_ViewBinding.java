/*
 * Binds only the list and empty-data image of the message list activity. The title view is found
 * by the activity itself. Both constructors throw at once if either view is missing. unbind clears
 * the two fields and throws if it is called a second time.
 */
package com.qualatra.ora.view.message.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualatra.ora.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_messagelist, "field 'lvData'", ListView.class);
    target.ivNullData = Utils.findRequiredViewAsType(source, R.id.iv_null_data, "field 'ivNullData'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // A null target means this binding was already unbound, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvData = null;
    target.ivNullData = null;
  }
}
