// Stand-in for the Umeng game analytics agent: same log-only behaviour as the MobclickAgent stand-in.
package com.umeng.analytics.game;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {
}
