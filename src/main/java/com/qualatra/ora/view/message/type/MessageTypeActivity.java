package com.qualatra.ora.view.message.type;

/**
 * The message centre that the vehicle pages, the e-fence list and the notifications open, with no
 * extras. It is MessageListActivity under the name these callers and the analytics page names use;
 * with no "type" extra it lists type 14 (control results).
 */
public class MessageTypeActivity extends MessageListActivity {
}
