/*
 * Mandatory-update dialog that drives a download-and-install flow through a single button. A click
 * either starts a download by calling the OnForceUpdateClickListener, or installs
 * FileUtil.updateFile once the button shows the install label. The caller feeds download progress
 * and outcome back through updateState, which switches between the content panel, the progress
 * panel and the button. The button's label text is the state that updateState and onClick share.
 */
package com.qualatra.ora.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.FileUtil;
import com.qualatra.ora.base.tools.ToastUtil;

import java.io.File;

public class ForceUpdateDialog extends Dialog implements View.OnClickListener{
	private RelativeLayout rllForce;
	private LinearLayout     llyProgressbar;
	private TextView tvForce;
	private TextView tvProgressbar;
	private LinearLayout llyContent;
	private TextView tvContent;
	private ImageView ivContent;
	private ProgressBar progressBar;
	private LinearLayout forceBtnLly;
	private OnForceUpdateClickListener onForceUpdateClickListener;
	private Context mContext;
	private boolean isDownloading = false;
	/**
	 * Copied into tvContent once, in onCreate; it stays null when the dialog is built with a
	 * constructor that takes no content.
	 */
	private String content;

	public ForceUpdateDialog(Context context) {
		super(context);
		mContext = context;
	}

	public ForceUpdateDialog(Context context, int themeResId,String content) {
		super(context, themeResId);
		mContext = context;
		this.content = content;
	}

	protected ForceUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public void setOnVersionForceClickListener(OnForceUpdateClickListener onVersionForceClickListener) {
		this.onForceUpdateClickListener = onVersionForceClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_force_update);
		forceBtnLly =this.findViewById(R.id.version_update_dialog_force_btn_lly);
		rllForce = this.findViewById(R.id.version_update_dialog_force_rll);
		tvForce = this.findViewById(R.id.version_update_dialog_force_tv);
		llyContent = this.findViewById(R.id.login_guest_dialog_content_rll);
		tvContent = this.findViewById(R.id.tv_content);
		ivContent = this.findViewById(R.id.iv_content);
		llyProgressbar = this.findViewById(R.id.lly_common_softupdate_progress_progressbar);
		tvProgressbar = this.findViewById(R.id.tv_common_softupdate_progress_progressbar);
		progressBar = this.findViewById(R.id.common_softupdate_progress_progressbar);
		// The progress panel starts hidden, so only the content and the button show until a
		// download begins.
		llyProgressbar.setVisibility(View.GONE);
		rllForce.setOnClickListener(this);
		tvContent.setText(content);
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	/**
	 * As the branches read, state 0 or 2 is a failure, 1 is completion, and any other value is a
	 * progress report in which downLoadFileSize over fileSize sets the bar. It touches views, so
	 * it must run on the UI thread after onCreate.
	 */
	public void updateState(int state, double fileSize, double downLoadFileSize) {
		//显示下载进度
		if (state == 0 || state == 2) {
			//下载错误
			llyContent.setVisibility(View.INVISIBLE);
			llyProgressbar.setVisibility(View.VISIBLE);
			forceBtnLly.setVisibility(View.VISIBLE);
			tvProgressbar.setText("更新失败，请重新更新");
			// Setting a label other than the install text makes the next click start the download
			// again.
			tvForce.setText("更新");
			ToastUtil.showToast(mContext,"下载失败");
		}else if(state == 1){
			//下载完成
			isDownloading = false;
			llyContent.setVisibility(View.GONE);
			llyProgressbar.setVisibility(View.VISIBLE);
			forceBtnLly.setVisibility(View.VISIBLE);
			tvProgressbar.setText("更新成功，请安装");
			// onClick compares against this label to choose install over download.
			tvForce.setText("安装");
			progressBar.setVisibility(View.GONE);
			progressBar.setProgress(0);
		}else{
			progressBar.setMax(100);

			// A zero fileSize leaves every view as it was, so the percentage below is computed
			// only with a nonzero size.
			if(fileSize == 0){
			}else{
				llyContent.setVisibility(View.GONE);
				llyProgressbar.setVisibility(View.VISIBLE);
				forceBtnLly.setVisibility(View.GONE);
				tvProgressbar.setText("正在下载，请稍后");
				// For example, 3.5 of 10 units gives 35.0, which intValue truncates to 35 on the 0
				// to 100 bar.
				Double progres = downLoadFileSize*100/fileSize;
				int progresInt  = progres.intValue();
				progressBar.setProgress(progresInt);//计算进度
			}
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.version_update_dialog_force_rll:
				// The displayed label decides between install and download, so this text must
				// match the one updateState sets on completion.
				if("安装".equals(tvForce.getText().toString())) {
					isDownloading = false;
					installApk();
				}else{
					// The dialog switches to the progress panel before the listener starts any
					// work, and the button is hidden so it cannot be pressed again during the
					// download.
					isDownloading = true;
					llyContent.setVisibility(View.GONE);
					llyProgressbar.setVisibility(View.VISIBLE);
					forceBtnLly.setVisibility(View.GONE);
					tvProgressbar.setText("正在下载，请稍后");
					if (null != onForceUpdateClickListener) {
						onForceUpdateClickListener.onClick();
					}
				}
				break;
		}
	}

	private void installApk() {
		/**
		 *这个是安装一个App客户端，类似与系统的安装
		 */
		Uri fromFile = Uri.fromFile(FileUtil.updateFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The FileProvider authority must be the package name plus ".provider", and the read grant
		// lets the receiving app open the content Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//如果[Build.VERSION.SDK_INT >= 24],则不用 file://这种形式来访问文件了,谷歌有规定.
			Uri uriForFile = FileProvider.getUriForFile(mContext,
					mContext.getApplicationContext().getPackageName() + ".provider",
					FileUtil.updateFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uriForFile, mContext.getContentResolver().getType(uriForFile));

		} else {
			// Older versions receive the plain file Uri, with its type looked up from the
			// extension.
			intent.setDataAndType(fromFile, getMIMEType(FileUtil.updateFile));
		}
		// FLAG_ACTIVITY_NEW_TASK, added above, allows the start from a context that is not an
		// Activity.
		mContext.startActivity(intent);

	}

	/**
	 * The extension is the text after the last dot, lower-cased; for example "app.APK" yields
	 * "apk". With no dot, lastIndexOf gives -1, so the whole name is looked up. MimeTypeMap
	 * returns null for an unknown extension, and that null is passed back.
	 */
	public String getMIMEType(File f) {
		String type="";
		String fName=f.getName();
		/* 取得扩展名 */
		String end=fName.substring(fName.lastIndexOf(".")+1, fName.length()).toLowerCase();
		/* 按扩展名的类型决定MimeType */
		type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		/* 返回文件的MimeType */
		return type;
	}

	public interface OnForceUpdateClickListener {
		void onClick();
	}

}
