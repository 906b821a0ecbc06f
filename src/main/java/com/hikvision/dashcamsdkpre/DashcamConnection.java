/*
 * Keeps one Netty TCP client connection to the dashcam. connect builds a bootstrap on a lazily
 * created event loop group, retries a failed attempt once, and reports the outcome through
 * ConnectListener. The inner handler stores its ChannelHandlerContext on channelActive, which is
 * the state that isConnected and sendData rely on. It copies each inbound buffer into a byte array
 * for the DataReceiver and routes channel closes and exceptions into disconnect. disconnect
 * releases the context, the future and the event loop group in that order, then tells a
 * DisconnectListener whether the link was lost or closed on request.
 */
package com.hikvision.dashcamsdkpre;

import com.hikvision.dashcamsdkpre.listener.ConnectListener;
import com.hikvision.dashcamsdkpre.listener.DisconnectListener;
import com.hikvision.dashcamsdkpre.util.DashcamLog;
import com.hikvision.dashcamsdkpre.util.DataReceiver;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

public class DashcamConnection {

    public static final String TAG = DashcamConnection.class.getSimpleName();

    private DataReceiver dataListener;
    private ConnectListener connectListener;
    private DisconnectListener disconnectListener;
    /**
     * Created on the first connect and reused by the retry, because the field is still non-null
     * then; disconnect shuts it down and nulls it, so the next connect builds a fresh group.
     */
    private EventLoopGroup eventLoopGroup;
    private ChannelFuture connectFuture;
    /**
     * Non-null only from channelActive until disconnect; isConnected, sendData and channelInactive
     * all key off it.
     */
    private ChannelHandlerContext channelContext;
    private int retryCount = 0;

    public void connect(final String ip, final int port, final ConnectListener connectListener, final DataReceiver dataListener) {
        DashcamLog.infoLog(TAG, "connectDevice " + ip + " " + port);
        this.connectListener = connectListener;
        this.dataListener = dataListener;

        if (null == eventLoopGroup) {
            eventLoopGroup = new NioEventLoopGroup();
        }

        try {
            final Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(eventLoopGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            // An attempt gives up after 5 * 1000 = 5000 ms, which fails the future and leads into
            // the retry path below.
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5 * 1000);
            bootstrap.handler(new ChannelInitializer() {
                @Override
                public void initChannel(Channel ch) throws Exception {
                    initPipeline((SocketChannel) ch);
                }

                public void initPipeline(SocketChannel ch) throws Exception {
                    ch.pipeline().addLast(new DashcamChannelHandler());
                }
            });

            // connect returns at once; the field is overwritten by each attempt, including the
            // retry, so isConnecting reflects only the newest attempt.
            connectFuture = bootstrap.connect(ip, port);
            connectFuture.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    onConnectComplete(future);
                }

                // retries once on failure before reporting the connection as failed
                public void onConnectComplete(ChannelFuture channelFuture) throws Exception {
                    DashcamLog.debugLog(TAG, "connect has finished " + channelFuture.isSuccess());
                    if (channelFuture.isSuccess()) {
                        retryCount = 0;
                    }
                    if (!channelFuture.isSuccess()) {
                        // retryCount is a field shared across calls. With the limit of 2, the
                        // first failure retries and the second reports. It is reset on success and
                        // when the failure is reported to a non-null listener.
                        retryCount++;
                        if (retryCount < 2) {
                            DashcamLog.debugLog(TAG, "re connectDevice " + retryCount);
                            // Re-enters connect with the same captured ip, port and listeners, so
                            // the listener fields are stored again unchanged.
                            connect(ip, port, connectListener, dataListener);
                        } else {
                            if (null != DashcamConnection.this.connectListener) {
                                retryCount = 0;
                                DashcamConnection.this.connectListener.onConnectFailed();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only errors thrown while setting up the attempt land here; they are logged and no
            // ConnectListener callback is made.
            DashcamLog.errorLog(TAG, "Exception " + e.getMessage());
        }
    }

    public void setDisconnectListener(DisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
    }

    /**
     * Takes the listener as an argument, so handler-driven closes pass the field set by
     * setDisconnectListener, while a direct caller passes its own. isLost selects onConnectLost,
     * with a cause that may be null, over onDisconnectSuccess. Any exception during teardown goes
     * to onDisconnectFailed instead.
     */
    public void disconnect(DisconnectListener disconnectListener, boolean isLost, Throwable cause) {
        DashcamLog.infoLog(TAG, "disconnect");
        try {
            if (channelContext != null) {
                channelContext.close();
                channelContext = null;
            }
            if (connectFuture != null) {
                connectFuture.channel().closeFuture();
                connectFuture = null;
            }
            if (eventLoopGroup != null) {
                // shutdownGracefully does not wait for termination, so the listener below can be
                // told before the event loop threads have stopped.
                eventLoopGroup.shutdownGracefully();
                eventLoopGroup = null;
            }
            if (null != disconnectListener) {
                if (isLost) {
                    disconnectListener.onConnectLost(cause);
                } else {
                    disconnectListener.onDisconnectSuccess();
                }
            }
            DashcamLog.debugLog(TAG, "disconnect success");
        } catch (Exception e) {
            DashcamLog.debugLog(TAG, "disconnect fail reason = " + e.toString());
            if (disconnectListener != null) {
                disconnectListener.onDisconnectFailed(e.getCause());
            }
        }
    }

    boolean isConnected() {
        return null != channelContext;
    }

    /**
     * True while the newest attempt is pending; false once it completes either way, or after
     * disconnect nulls the future.
     */
    boolean isConnecting() {
        return connectFuture != null && !connectFuture.isDone();
    }

    /**
     * Data is dropped without notice when no context is active. The buffer is sized to exactly
     * buff.length, and writeAndFlush takes over its release.
     */
    void sendData(byte[] buff) {
        if (channelContext != null) {
            ByteBuf byteBuf = channelContext.alloc().buffer(buff.length);
            byteBuf.writeBytes(buff);
            channelContext.writeAndFlush(byteBuf);
        }
    }

    private class DashcamChannelHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            DashcamLog.debugLog(TAG, "connect has established");
            // The context is stored before onConnectSuccess, so the listener can call sendData
            // from inside the callback.
            DashcamConnection.this.channelContext = ctx;
            if (null != connectListener) {
                connectListener.onConnectSuccess();
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            DashcamLog.debugLog(TAG, "something arrived");
            // The cast holds because this handler is the only one in the pipeline and no decoder
            // precedes it. Example: a 12-byte read becomes a 12-element array for onReceive; an
            // empty buffer is released without any callback.
            ByteBuf byteBuf = (ByteBuf) msg;
            if (byteBuf.isReadable()) {
                byte[] buff = new byte[byteBuf.readableBytes()];
                byteBuf.readBytes(buff);
                if (dataListener != null) {
                    dataListener.onReceive(buff);
                }
            }
            // Released here because the message is not passed further down the pipeline; this runs
            // whether or not a receiver is set.
            byteBuf.release();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            DashcamLog.debugLog(TAG, "connect has closed");
            // A close started by disconnect has already cleared the context, so only a close
            // from the device or the network is reported as lost.
            if (DashcamConnection.this.channelContext == ctx) {
                disconnect(disconnectListener, true, null);
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            DashcamLog.debugLog(TAG, "something unexpected happened = " + cause.toString());
            cause.printStackTrace();
            // Any pipeline exception is treated as a lost connection: everything is closed and the
            // cause is handed to onConnectLost.
            disconnect(disconnectListener, true, cause);
        }
    }
}
