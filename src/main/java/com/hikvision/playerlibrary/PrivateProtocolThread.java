/*
 * Downloads a named file from a TCP server as a series of framed packets and passes the payload to
 * a listener on the main thread. run() opens or reuses the static socket and sends a request built
 * by writeRequestData() from the seek settings, resolution and file name. It then reads 64 KiB
 * chunks and splits them at 16-byte packet headers, whose fields give a status, the payload length
 * and the total file size. readDataAfterSeek() must be called before start() for its values to be
 * sent, and close() stops the loop between reads.
 */
package com.hikvision.playerlibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class PrivateProtocolThread  extends Thread {

	/**
	 * Shared by every instance, so a later thread reuses a connection left open by an earlier one.
	 * It is nulled only after close(), after an mp4 or "video" file, or after an error.
	 */
	private static Socket socket;

	/**
	 * Counts every read() result, including a final -1. It equals -1 only when the stream ended
	 * before any byte arrived since the last request, and run() uses that to decide whether to
	 * reconnect.
	 */
	private int mReceivedDataSize = 0; // 已接收数据
	/**
	 * Counts payload bytes forwarded to the listener, headers excluded. It is compared with
	 * mFileSize, or mFileSize plus 40, to detect completion.
	 */
	private int mReceivedFileSize = 0;
	/**
	 * Counts bytes from the start of the current packet's 16-byte header, across reads. A value
	 * above mPacketSize + 16 means the current chunk holds the next header.
	 */
	private int mCurrentDataSize = 0;
	/**
	 * True until the first chunk of a response is handled; that chunk starts with a header at
	 * offset 0.
	 */
	private boolean isFirstData = true;
	/**
	 * Reset for each request, so analyzeHikHeaderData() parses only the first qualifying payload.
	 */
	private boolean isHikHeaderGotten = false;


	private static final int socketPort = 7881; // 服务器端口

	private static final String serverIp = System.getProperty("dashcam.address", "192.168.42.1"); // 服务器IP
	/**
	 * Counts the header bytes still missing when a header was cut by the end of a chunk; the next
	 * chunk's payload starts at this offset.
	 */
	private int mSplitHeadSize = 0;
	private int mPacketSize = 0;
	/**
	 * Holds the total size from a packet header. A value of -1 means not yet known, and later
	 * headers are then read until one gives a value.
	 */
	private int mFileSize = 0;

	/**
	 * Allows exactly one reconnect when a response ends with no data.
	 */
	private boolean isRetry = false;
	/**
	 * Set once a finish or failure callback has been posted, so the check after the loop does not
	 * post a second one.
	 */
	private boolean isCallback = false;
	/**
	 * Holds a header split across two reads: the first part comes from the old chunk and is
	 * completed from the start of the next.
	 */
	private byte[] mHeadData;
	private ISocketDataListener mListener;
	private ISocketDataHeaderListener mHeaderListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because close() writes it from another thread; it is checked only before each read.
	 */
	private volatile boolean runFlg = true;
	private String mFileName;
	private int mResolution;
	private int mSeekType = 0;
	private int mSeekValue = 0;
	private DataInputStream dis;
	private InputStream in;
	private OutputStream out;
	public final static String TAG = PrivateProtocolThread.class.getSimpleName();



	/**
	 * Only this constructor sets the header listener; with the others analyzeHikHeaderData() finds
	 * it null and skips that callback.
	 */
	public PrivateProtocolThread(ISocketDataListener listener, ISocketDataHeaderListener listener2, String name, int resolution){
		runFlg = true;
		mListener = listener;
		mHeaderListener = listener2;
		mFileName = name;
		mResolution = resolution;
		HikPlayerLog.infoLog(TAG,"init 3 file name = " + name);
	}

	/**
	 * Leaves the resolution at 0, which is sent as-is in the request.
	 */
	public PrivateProtocolThread(ISocketDataListener listener, String name){
		runFlg = true;
		mListener = listener;
		mFileName = name;
		HikPlayerLog.infoLog(TAG,"init 1 file name = " + name);
	}

	public PrivateProtocolThread(ISocketDataListener listener, String name,int resolution){
		runFlg = true;
		mListener = listener;
		mFileName = name;
		mResolution = resolution;
		HikPlayerLog.infoLog(TAG,"init 2 file name = " + name);
	}

	public void run(){

		try {

			if(socket == null){
				HikPlayerLog.infoLog(TAG,"new Socket");
				socket = new Socket(serverIp, socketPort);
			}
			else{
				HikPlayerLog.infoLog(TAG,"not new Socket");
			}
			try{
				HikPlayerLog.infoLog(TAG,"writeRequestData first");
				writeRequestData();
			}
			catch (IOException e){
				// A write failure on a reused socket leads to one fresh connection and a second
				// write. A second failure goes to the IOException handler, which posts code 101.
				HikPlayerLog.infoLog(TAG,"writeRequestData second");
				HikPlayerLog.infoLog(TAG,"new Socket");
				closeSocket(socket);
				socket = new Socket(serverIp, socketPort);
				writeRequestData();
			}

			// writeRequestData() took `in` from the current socket, so this stream must be rebuilt
			// after every reconnect, as the retry below does.
			dis = new DataInputStream(in);
			/* 装字节的Byte数组 */
			byte[] buffer = new byte[65536];

			/* 每次读到的字节数量 */
			int len = -1;

			while (runFlg) {

				len = dis.read(buffer);
				HikPlayerLog.infoLog(TAG,"read = " + len);
				mReceivedDataSize += len;    // 累加已接收大小
				HikPlayerLog.infoLog(TAG,"mReceivedDataSize = " + mReceivedDataSize);
				// Both are -1 only when the first read after a request hit end of stream, because
				// writeRequestData() reset the counter: 0 + (-1) = -1.
				if(len == -1 && mReceivedDataSize == -1){

					// Reconnects and resends once, then sleeps before the next read. A second
					// empty response ends the loop and leaves the outcome to the size check after
					// it.
					if(!isRetry){
						isRetry = true;
						HikPlayerLog.infoLog(TAG,"writeRequestData third");
						HikPlayerLog.infoLog(TAG,"new Socket");
						closeSocket(socket);
						socket = new Socket(serverIp, socketPort);
						writeRequestData();
						dis = new DataInputStream(in);
						Thread.sleep(500);
					}
					else{
						HikPlayerLog.infoLog(TAG,"writeRequestData third break");
						break;
					}
				}
				else if(len == -1){

					// End of stream after data: the download counts as complete if the forwarded
					// payload equals the file size or exceeds it by exactly 40; otherwise failure
					// 99 is posted.
					isCallback = true;
					if(((mReceivedFileSize-40) == mFileSize) || mReceivedFileSize == mFileSize){
						HikPlayerLog.infoLog(TAG,"read == -1 file total size equal");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								mListener.onDataFinished();
							}
						});
						break;
					}
					else{
						HikPlayerLog.infoLog(TAG,"read == -1 file total size not equal");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								mListener.onDataFailed(99);
							}
						});
					}
					break;
				}
				else{

					// Copies just the bytes read, so the slices posted below do not depend on the
					// buffer, which the next read overwrites.
					byte[] content = Arrays.copyOfRange(buffer, 0, len);
					mCurrentDataSize += len;
					HikPlayerLog.infoLog(TAG,"mCurrentDataSize = " + mCurrentDataSize);
					if(isFirstData){

						// The first chunk starts with the response header: status at bytes 4-8,
						// payload length at 8-12 and file size at 12-16. Status 0 or 1 continues;
						// any other value is posted as the failure code.
						byte[] headData = Arrays.copyOfRange(content, 0, 16);
						int retVal = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(headData, 4, 8), 0);
						HikPlayerLog.infoLog(TAG,"first package retVal == " + retVal);
						if(retVal == 0 || retVal == 1){
							mPacketSize = readPacketSize(headData);
							mFileSize = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(headData, 12, 16), 0);
							HikPlayerLog.infoLog(TAG,"first package mPacketSize = " + mPacketSize);
							HikPlayerLog.infoLog(TAG,"first package mFileSize = " + mFileSize);
							// A size of -1 is left for a later header to supply, in the loop
							// below.
							if(mFileSize != -1){
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										mListener.onDataStarted(mFileSize);
									}
								});
							}
						}
						else{
							isCallback = true;
							HikPlayerLog.infoLog(TAG,"first package retVal error");
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									mListener.onDataFailed(retVal);
								}
							});
							break;
						}

					}

					// Completes a header split at the end of the previous chunk with this chunk's
					// first mSplitHeadSize bytes; any status above 1 is an error.
					if(mHeadData != null){
						System.arraycopy(content,0,mHeadData,16-mSplitHeadSize,mSplitHeadSize);
						int retVal = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(mHeadData, 4, 8), 0);
						HikPlayerLog.infoLog(TAG,"split mHeadData package retVal == " + retVal);
						if (retVal <= 1){
							mPacketSize = readPacketSize(mHeadData);
							HikPlayerLog.infoLog(TAG,"split mHeadData package mPacketSize = " + mPacketSize);
						}
						else{
							isCallback = true;
							HikPlayerLog.infoLog(TAG,"split mHeadData package retVal error");
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									mListener.onDataFailed(retVal);
								}
							});
							break;
						}
						mHeadData = null;
					}

					// The count has passed the end of the current packet, so this chunk holds at
					// least one more header. Example: with a packet size of 1000 and a first chunk
					// of 1500 bytes, 1500 - 1016 leaves 484, and the next header sits at 1500 -
					// 484 = 1016. Payload [16, 1016) is forwarded, then the new packet's payload
					// from 1032 to the chunk end.
					if(mCurrentDataSize > (mPacketSize + 16)){
						// set when a packet header reports an error, so reading stops
						boolean isBreak = false;
						// Marks the first byte of this chunk not yet forwarded: just after the
						// first header or a completed split header, and later just after each
						// forwarded slice.
						int sentIndex = isFirstData ? 16 : mSplitHeadSize;
						while (mCurrentDataSize > (mPacketSize+16)){
							// Each pass consumes one packet; afterwards the count covers only this
							// chunk's bytes from the next header on.
							mCurrentDataSize =  mCurrentDataSize-mPacketSize-16;
							HikPlayerLog.infoLog(TAG,"total greater than packet mCurrentDataSize = " + mCurrentDataSize);
							if(mCurrentDataSize >= 16){
								mSplitHeadSize = 0;
								mHeadData = null;
								byte[] headData = Arrays.copyOfRange(content, len-mCurrentDataSize, len-mCurrentDataSize+ 16);
								int retVal = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(headData, 4, 8), 0);
								HikPlayerLog.infoLog(TAG,"total greater than packet retVal == " + retVal);
								if (retVal <= 1){
									mPacketSize = readPacketSize(headData);
									HikPlayerLog.infoLog(TAG,"total greater than packet mPacketSize = " + mPacketSize);
									// The file size is read from this header only while it is
									// still unknown (-1), and onDataStarted is posted once it
									// becomes known.
									if(mFileSize == -1){
										mFileSize = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(headData, 12, 16), 0);
										HikPlayerLog.infoLog(TAG,"total greater than packet mFileSize = " + mFileSize);
										if(mFileSize != -1){
											mainHandler.post(new Runnable() {
												@Override
												public void run() {
													mListener.onDataStarted(mFileSize);
												}
											});
										}
									}
								}
								else{
									isCallback = true;
									HikPlayerLog.infoLog(TAG,"total greater than packet retVal error");
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											mListener.onDataFailed(retVal);
										}
									});
									// Carries the error out of the inner loop so the read loop
									// stops too.
									isBreak = true;
									break;
								}
								int startIndex = sentIndex;
								if(isFirstData){
									startIndex = 16;
									isFirstData = false;
								}
								// content2 ends the previous packet's payload at this header.
								// content3 starts the new packet's payload, cut at the chunk end
								// when the packet continues in the next read.
								final byte[] content2 = Arrays.copyOfRange(content, startIndex, len-mCurrentDataSize);
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										mListener.onDataReceived(content2);
									}
								});
								mReceivedFileSize += content2.length;
								HikPlayerLog.infoLog(TAG,"total greater than packet content = " + content2.length);
								analyzeHikHeaderData(content2);
								final byte[] content3 = Arrays.copyOfRange(content, len-mCurrentDataSize+ 16,Math.min(len,len-mCurrentDataSize+16 + mPacketSize));
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										mListener.onDataReceived(content3);
									}
								});
								mReceivedFileSize += content3.length;
								sentIndex = len-mCurrentDataSize+16 + content3.length;
								HikPlayerLog.infoLog(TAG,"total greater than packet content2 = " + content3.length);
							}
							else{
								// Fewer than 16 bytes of the next header are in this chunk, so
								// they are kept in mHeadData along with how many are missing.
								// Example: if 10 bytes remain, mSplitHeadSize is 6 and the next
								// chunk's first 6 bytes finish the header.
								mSplitHeadSize = 16-mCurrentDataSize;
								mHeadData = new byte[16];
								System.arraycopy(content,len-mCurrentDataSize,mHeadData,0,mCurrentDataSize);
								HikPlayerLog.infoLog(TAG,"total less than 16 mCurrentDataSize = " + mCurrentDataSize);
								final byte[] content2 = Arrays.copyOfRange(content, sentIndex, len-mCurrentDataSize);
								isFirstData = false;
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										mListener.onDataReceived(content2);
									}
								});
								mReceivedFileSize += content2.length;
								HikPlayerLog.infoLog(TAG,"total less than 16 content = " + content2.length);
								break;
							}
						}
						if(isBreak){
							break;
						}
					}
					else{

						// The chunk ends inside the current packet, so everything after any header
						// bytes is payload. That means from offset 16 on the first chunk,
						// otherwise from mSplitHeadSize, which is 0 unless a split header was just
						// completed.
						if(isFirstData){
							final byte[] content2 = Arrays.copyOfRange(content, 16, len);
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									mListener.onDataReceived(content2);
								}
							});
							mReceivedFileSize += content2.length;
							HikPlayerLog.infoLog(TAG,"first package total less than packet content = " + content2.length);
							HikPlayerLog.infoLog(TAG,"first package total less than packet mReceivedFileSize = " + mReceivedFileSize);
							analyzeHikHeaderData(content2);
							isFirstData = false;
						}
						else{
							final byte[] content2 = Arrays.copyOfRange(content, mSplitHeadSize, len);
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									mListener.onDataReceived(content2);
								}
							});
							mReceivedFileSize += content2.length;
							HikPlayerLog.infoLog(TAG,"not first package total less than packet content = " + content2.length);
							HikPlayerLog.infoLog(TAG,"not first package total less than packet mReceivedFileSize = " + mReceivedFileSize);
							mSplitHeadSize = 0;
							analyzeHikHeaderData(content2);
						}
						isFirstData = false;
					}

					HikPlayerLog.infoLog(TAG,"mReceivedFileSize = " + mReceivedFileSize + " mFileSize = " + mFileSize);
					// Completion is checked after every chunk, so the loop can end before the
					// server closes the stream.
					if(((mReceivedFileSize-40) == mFileSize) || mReceivedFileSize == mFileSize){
						isCallback = true;
						HikPlayerLog.infoLog(TAG,"file total size equal mReceivedFileSize = " + mReceivedFileSize + " mFileSize = " + mFileSize);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								mListener.onDataFinished();
							}
						});
						break;
					}
				}

			}

			HikPlayerLog.infoLog(TAG,"file download finish");
			// Reached without a posted callback only after close() or a second empty response. The
			// size rule then chooses between finished and failure 103.
			if(!isCallback){
				if(((mReceivedFileSize-40) == mFileSize) || mReceivedFileSize == mFileSize){
					HikPlayerLog.infoLog(TAG,"file total size equal");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							mListener.onDataFinished();
						}
					});
				}
				else{
					HikPlayerLog.infoLog(TAG,"file total size not equal");
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							mListener.onDataFailed(103);
						}
					});
				}
			}

			// The connection is dropped after close() or for mp4 and "video" names; for other
			// names it stays in the static field for the next instance. Closing a socket's output
			// stream closes the socket.
			if(!runFlg || mFileName.endsWith(".mp4") || mFileName.endsWith("video")){

				out.close();
				HikPlayerLog.infoLog(TAG,"mp4 socket = null");
				socket = null;
			}
			mReceivedDataSize = 0;
			mReceivedFileSize = 0;
			mCurrentDataSize = 0;
		} catch (UnknownHostException e) {

			// Each failure closes and clears the shared socket so the next run connects anew. The
			// posted codes are 102 for an unknown host, 101 for other I/O errors including an
			// invalid packet size, and 100 for anything else.
			HikPlayerLog.infoLog(TAG,"UnknownHostException " +e.getMessage());
			HikPlayerLog.infoLog(TAG,"1 socket = null");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onDataFailed(102);
				}
			});
			closeSocket(socket);
			socket = null;

		} catch (IOException e) {

			HikPlayerLog.infoLog(TAG,"IOException " + e.getMessage());
			HikPlayerLog.infoLog(TAG,"2 socket = null");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onDataFailed(101);
				}
			});
			closeSocket(socket);
			socket = null;

		}
		catch (Exception e){

			HikPlayerLog.infoLog(TAG,"Exception " + e.getMessage());
			HikPlayerLog.infoLog(TAG,"3 socket = null");
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onDataFailed(100);
				}
			});
			closeSocket(socket);
			socket = null;

		}finally {
			HikPlayerLog.infoLog(TAG,"interrupt");
			this.interrupt();
		}
	}


	/**
	 * Resets the per-request counters, takes both streams from the current static socket and
	 * writes the request. The request holds bytes from two fixed hex strings, then the seek type,
	 * seek value and resolution as ints, then the UTF-8 file name in a zero-filled 128-byte block.
	 * A longer name makes arraycopy throw an unchecked exception, which run() reports as 100.
	 */
	private void writeRequestData () throws IOException{

		HikPlayerLog.infoLog(TAG,"init size");
		mReceivedDataSize = 0;
		mReceivedFileSize = 0;
		mCurrentDataSize = 0;
		isHikHeaderGotten = false;

		HikPlayerLog.infoLog(TAG,"prepare write to server");
		in = socket.getInputStream();
		out = socket.getOutputStream();

		// 向服务器发送数据
		HikPlayerLog.infoLog(TAG,"begin write to server");
		byte[] data1 = HikPlayerUtil.hexStrToBytes("AABB");
		// A null conversion result is only logged, and the request is then sent without those
		// bytes.
		if(data1 != null){

			out.write(data1);
			HikPlayerLog.infoLog(TAG,"write 1 AABB");
		}
		else{
			HikPlayerLog.errorLog(TAG,"write 1 null");
		}

		byte[] data2 = HikPlayerUtil.hexStrToBytes("B90B");
		if(data2 != null){

			out.write(data2);
			HikPlayerLog.infoLog(TAG,"write 2 B90B");
		}
		else{
			HikPlayerLog.errorLog(TAG,"write 2 null");
		}
		byte[] data3 = HikPlayerUtil.intToByteArray(mSeekType);
		out.write(data3);
		HikPlayerLog.infoLog(TAG,"write 3 " + mSeekType);

		byte[] data4 = HikPlayerUtil.intToByteArray(mSeekValue);
		out.write(data4);
		HikPlayerLog.infoLog(TAG,"write 4 " + mSeekValue);

		byte[] data5 = HikPlayerUtil.intToByteArray(mResolution);
		out.write(data5);
		HikPlayerLog.infoLog(TAG,"write 5 " + mResolution);

		byte[] data6 = new byte[128];
		byte[] fileNameByte = mFileName.getBytes("UTF-8");
		System.arraycopy(fileNameByte,0,data6,0,fileNameByte.length);
		out.write(data6);
		HikPlayerLog.infoLog(TAG,"write 6 " + mFileName);

		out.flush();

		HikPlayerLog.infoLog(TAG,"after write to server");
	}

	/**
	 * Receives sizes from analyzeHikHeaderData(), which calls it on the reading thread rather than
	 * the main thread.
	 */
	public interface ISocketDataHeaderListener {
		void onVideoHeaderGotten(int videoheaderSize, int channelInfoSize);
	}

	/**
	 * Callbacks are posted to the main thread. onDataFailed gets either a header status value
	 * above 1 or one of the codes 99 to 103 set in run().
	 */
	public interface ISocketDataListener {

		void onDataStarted(int fileSize);

		void onDataReceived(byte[] data);

		void onDataFinished();

		void onDataFailed(int failedCode);
	}


	/**
	 * Only clears the flag, so a read that is already blocking continues until data or end of
	 * stream arrives. run() then drops the socket after its loop ends.
	 */
	public void close(){
		runFlg = false;
	}

	/**
	 * Stores the seek position without sending it; it is sent only when writeRequestData() runs,
	 * at the start of run() or on a reconnect.
	 */
	public void readDataAfterSeek(int seekType, int seekValue){
		HikPlayerLog.infoLog(TAG,"seekType = "+seekType + " seekValue = " + seekValue);
		mSeekType = seekType;
		mSeekValue = seekValue;
	}

	/**
	 * Reads bytes 8-12 as the payload length and rejects negative values and values within 16 of
	 * Integer.MAX_VALUE, so mPacketSize + 16 cannot overflow. The IOException ends run() with code
	 * 101.
	 */
	private int readPacketSize(byte[] headData) throws IOException {
		int size = HikPlayerUtil.byteArrayToInt(Arrays.copyOfRange(headData, 8, 12), 0);
		if (size < 0 || size > Integer.MAX_VALUE - 16) {
			throw new IOException("invalid packet size " + size);
		}
		return size;
	}

	/**
	 * Close errors are only logged, so callers can go on to replace the socket.
	 */
	private static void closeSocket(Socket s) {
		if (s == null) {
			return;
		}
		try {
			s.close();
		} catch (IOException e) {
			HikPlayerLog.infoLog(TAG,"close socket " + e.getMessage());
		}
	}

	/**
	 * For .mp4 or "video" names, reads little-endian ints at bytes 24, 28 and 32 of the first
	 * slice passed in with 40 or more bytes. It reports the value at 28 minus the value at 24,
	 * together with the value at 32. Shorter slices are skipped, so a later call tries again.
	 */
	private void analyzeHikHeaderData(byte[] data) {

		if(!isHikHeaderGotten && (mFileName.endsWith(".mp4") || mFileName.endsWith("video"))){
			if(data.length >= 40){

				byte[] header = Arrays.copyOfRange(data, 0, 40);
				HikPlayerLog.infoLog("b1",HikPlayerUtil.bytesToHex(header));
				int headerSize = HikPlayerUtil.bytesToIntLittle(Arrays.copyOfRange(header, 24,28), 0);
				int videoDataSize = HikPlayerUtil.bytesToIntLittle(Arrays.copyOfRange(header, 28,32), 0);
				int channelInfoSize = HikPlayerUtil.bytesToIntLittle(Arrays.copyOfRange(header, 32,36), 0);
				HikPlayerLog.infoLog("b1",headerSize + " "
						+ videoDataSize + " "
						+ channelInfoSize);
				isHikHeaderGotten = true;
				if(mHeaderListener != null){
					mHeaderListener.onVideoHeaderGotten(videoDataSize - headerSize, channelInfoSize);
				}
			}
		}
	}
}
