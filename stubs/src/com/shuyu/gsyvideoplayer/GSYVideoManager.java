// Stand-in for the GSYVideoPlayer library's GSYVideoManager: keeps the players that were set up so they can all be released.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> players = new ArrayList<>();

    public static void register(StandardGSYVideoPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : players) {
            player.release();
        }
        players.clear();
    }
}
