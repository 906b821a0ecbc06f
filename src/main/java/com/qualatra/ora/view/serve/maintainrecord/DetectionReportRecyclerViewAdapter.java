/*
 * Lays out a detection report as one list: a header row with the optional time and a summary
 * sentence, one row per DetectionReportBean from the response's data, and a footer row with
 * remarks, maintenance advice, technician and counselor. getItemViewType picks the row kind from
 * the position alone, so data item i sits at position i + 1 and the footer at the last position.
 * An item whose itemResult is "0" counts as a problem: it gets the abnormal icon, its <<...>>
 * marked words turn red, and it is counted in the header's tally. Criterion taps go to the
 * listener given to setOnReportItemClick.
 */
package com.qualatra.ora.view.serve.maintainrecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.bean.wuyouaide.DetectionReportBean;
import com.qualatra.ora.model.wuyouaide.maintainrecord.DetectionReportResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetectionReportRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View-type codes returned by getItemViewType and dispatched on in onCreateViewHolder; any
     * code other than normal or header gets a footer holder.
     */
    private int normalType = 0;
    private int footType = 1;
    private int hearderType = 2;
    /**
     * Whole response; its data, remark, suggest, techName and counselor are read from it at bind
     * time.
     */
    private DetectionReportResponse detectionReportResponse;
    private DetectionReportResultAdapter.OnReportItemClickListener onReportItemClick;
    /**
     * Header time text from the caller; the header hides its time view when this is empty.
     */
    private String time;
    /**
     * Colours are resolved from resources once, in the constructor; graySpan and yellowSpan are
     * attached to footer text on later binds.
     */
    private ForegroundColorSpan graySpan;
    private ForegroundColorSpan yellowSpan;
    private ForegroundColorSpan yellowSpan1;

    public DetectionReportResultAdapter.OnReportItemClickListener getOnReportItemClick() {
        return onReportItemClick;
    }

    /**
     * Until this is set the listener is null, and taps on criterion areas do nothing.
     */
    public void setOnReportItemClick(DetectionReportResultAdapter.OnReportItemClickListener onReportItemClick) {
        this.onReportItemClick = onReportItemClick;
    }


    public DetectionReportRecyclerViewAdapter(DetectionReportResponse detectionReportResponse, Context context, String time) {
        this.detectionReportResponse = detectionReportResponse;
        this.context = context;
        this.time=time;
    graySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray));
        yellowSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bespeak_time_item_discount));
        yellowSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.bespeak_time_item_discount));

    }

    /**
     * Each row kind inflates its own layout with attachToRoot false, since RecyclerView attaches
     * the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.maintain_record_detection_report_item_vlayout, parent, false));
        } else if (viewType == hearderType) {
            return new HearderHolder(LayoutInflater.from(context).inflate(R.layout.detection_report_alayout_header, parent, false));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.detection_report_alayout_bottom, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header: the time view is hidden when no time was passed, and the summary sentence
        // depends on the problem count.
        if (holder instanceof HearderHolder) {
            if(StringUtils.isEmpty(time)){
                ((HearderHolder) holder).timeTv.setVisibility(View.GONE);
            }else{
                ((HearderHolder) holder).timeTv.setVisibility(View.VISIBLE);
                ((HearderHolder) holder).timeTv.setText(time);
            }

            // Worked example: 12 items, 2 of them with itemResult "0", give total "12" and
            // exceptionNum "2", so the HTML sentence shows both numbers. With no problems the
            // plain sentence is used instead.
            String total = "" + detectionReportResponse.getData().size();
            String exceptionNum = "" + getDetectionExceptionNum(detectionReportResponse);
            if ("0".equals(exceptionNum)) {
                ((HearderHolder) holder).reportPromptTv.setText("本次车辆进行了全面检测，未发现问题。具体检测结果如下:");
            } else {
                // The two %s receive total and exceptionNum in that order, and Html.fromHtml
                // renders the font tags as coloured text.
                String promptHtml = String.format("本次车辆进行了全面检测，共检测<font color='#C19770'>%s</font>项，发现<font color='#C19770'>%s</font>项存在问题。具体检测结果如下:", total, exceptionNum);
                ((HearderHolder) holder).reportPromptTv.setText(Html.fromHtml(promptHtml));
            }

        } else if (holder instanceof NormalHolder) {
            // Position 0 is the header, so the data index is position - 1; for example, position 3
            // binds data item 2.
            DetectionReportBean detectionReportBean = detectionReportResponse.getData().get(position - 1);
            if (detectionReportBean != null) {
                // itemResult "0" marks an abnormal item, the same test getDetectionExceptionNum
                // uses for its count.
                if ("0".equals(detectionReportBean.getItemResult())) {
                    ((NormalHolder) holder).reportResultIv.setBackground(context.getResources().getDrawable(R.drawable.detection_report_item_abnormal));
                    String content = detectionReportBean.getContent();
                    if (StringUtils.isEmpty(content)) {
                        ((NormalHolder) holder).contentTv.setVisibility(View.GONE);
                    } else {
                        ((NormalHolder) holder).contentTv.setVisibility(View.VISIBLE);
                        // Collects the text inside each <<...>> pair in order; for "Oil <<low>>,
                        // check" this gives ["low"].
                        List<String> strlist = getSubUtil(content, "<<(.*?)>>");
                        int length = strlist.size();
                        if (length > 0) {
                            // Markers are stripped first so that span offsets refer to the
                            // displayed text, here "Oil low, check" (length 14).
                            String contentStr = content.replaceAll("<<", "").replaceAll(">>", "");
                            SpannableStringBuilder style = new SpannableStringBuilder(contentStr);
                            // strPoint is the end of the last coloured part. Each loop step paints
                            // the gap before the next marked part white and the part itself red.
                            int strPoint = 0;
                            for (int i = 0; i < length; i++) {
                                // search after the previous marked part so repeated words map to their own occurrence
                                int startPoint = contentStr.indexOf(strlist.get(i), strPoint);
                                String markedPart = strlist.get(i);
                                // For "Oil low, check", startPoint is 4, so 0..4 is white;
                                // strPoint then becomes 7 and 4..7 is red.
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), strPoint, startPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                strPoint = startPoint + markedPart.length();
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), startPoint, strPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // Any tail after the last marked part, here 7..14, is painted white;
                            // this is skipped when the text ends with a marked part.
                            if (contentStr.length() > strPoint) {
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), strPoint, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            ((NormalHolder) holder).contentTv.setText(style);
                        } else {
                            ((NormalHolder) holder).contentTv.setText(detectionReportBean.getContent());
                            ((NormalHolder) holder).contentTv.setTextColor(context.getResources().getColor(R.color.white));
                        }

                    }
                } else {
                    ((NormalHolder) holder).reportResultIv.setBackground(context.getResources().getDrawable(R.drawable.detection_report_item_normal));
                    // Items whose itemResult is not "0" show the normal icon and their whole
                    // content in white, with no marker handling, so any << >> in the text is
                    // displayed as typed.
                    if (StringUtils.isEmpty(detectionReportBean.getContent())) {
                        ((NormalHolder) holder).contentTv.setVisibility(View.GONE);
                    } else {
                        ((NormalHolder) holder).contentTv.setVisibility(View.VISIBLE);
                        ((NormalHolder) holder).contentTv.setText(detectionReportBean.getContent());
                        ((NormalHolder) holder).contentTv.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }
                ((NormalHolder) holder).nameTv.setText(detectionReportBean.getItemName());
                // INVISIBLE keeps the icon's space in the layout. The criterion row stays
                // clickable and still forwards taps, leaving the empty-criteria check to the
                // listener.
                if (StringUtils.isEmpty(detectionReportBean.getCriteria())) {
                    ((NormalHolder) holder).criterionIv.setVisibility(View.INVISIBLE);
                } else {
                    ((NormalHolder) holder).criterionIv.setVisibility(View.VISIBLE);

                }

                ((NormalHolder) holder).criterionRll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReportItemClick != null) {
                            // A new click listener is set on every bind, so a recycled row reports
                            // its current bean. The criterion icon, not the row, is passed as the
                            // view for the popup to anchor on.
                            onReportItemClick.onReportCriterionClick(((NormalHolder) holder).criterionIv, detectionReportBean);
                        }
                    }
                });
            }
        } else {
            // Footer: each of the four texts is hidden when empty and otherwise shown with its
            // label.
            String reportRemarks = detectionReportResponse.getRemark();
            if (StringUtils.isEmpty(reportRemarks)) {
                ((FootHolder) holder).reportRemarksTv.setVisibility(View.GONE);
            } else {
                ((FootHolder) holder).reportRemarksTv.setVisibility(View.VISIBLE);
                // The label is prefixed only when it does not already appear within the first five
                // characters, so a remark that starts with "备注：" is not labelled twice. If the
                // label appears only further in, the prefix is still added.
                if(!reportRemarks.substring(0,Math.min(5, reportRemarks.length())).contains("备注：")){
                    reportRemarks="备注："+reportRemarks;
                }
                SpannableStringBuilder stylereportRemarks = new SpannableStringBuilder(reportRemarks);
                // After the check above, the label is always present, so labelStart is never negative here.
                int labelStart = reportRemarks.indexOf("备注：");
                if (labelStart >= 0) {
                    // Example: for "A 备注：xx" the label starts at 2, so 0..2 is gray, the three
                    // label characters 2..5 use yellowSpan and the rest uses graySpan. With a
                    // prefixed label, labelStart is 0 and the first span is empty.
                    stylereportRemarks.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_gray)), 0, labelStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stylereportRemarks.setSpan(yellowSpan, labelStart, labelStart + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stylereportRemarks.setSpan(graySpan, labelStart + 3, reportRemarks.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((FootHolder) holder).reportRemarksTv.setText(stylereportRemarks);
                }
            }
            String maintenanceAdvice = detectionReportResponse.getSuggest();
            if (StringUtils.isEmpty(maintenanceAdvice)) {
                ((FootHolder) holder).maintenanceAdviceTv.setVisibility(View.GONE);
            } else {
                ((FootHolder) holder).maintenanceAdviceTv.setVisibility(View.VISIBLE);
                // This label is five characters long, so it lies within the first five only when
                // the text starts with it. labelStart is therefore 0, and the label covers 0..5.
                if(!maintenanceAdvice.substring(0,Math.min(5, maintenanceAdvice.length())).contains("维修建议：")){
                    maintenanceAdvice="维修建议："+maintenanceAdvice;
                }
                SpannableStringBuilder stylemaintenanceAdvice = new SpannableStringBuilder(maintenanceAdvice);
                SpannableStringBuilder styletmaintenanceAdvice = new SpannableStringBuilder(maintenanceAdvice);
                int labelStart = maintenanceAdvice.indexOf("维修建议：");
                if (labelStart >= 0) {
                    styletmaintenanceAdvice.setSpan(graySpan, 0, labelStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styletmaintenanceAdvice.setSpan(yellowSpan, labelStart, labelStart + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styletmaintenanceAdvice.setSpan(graySpan, labelStart + 5, maintenanceAdvice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((FootHolder) holder).maintenanceAdviceTv.setText(styletmaintenanceAdvice);
                }

            }

            // Technician and counselor names get a fixed label prefix and no colour spans.
            String techname = detectionReportResponse.getTechName();
            if (StringUtils.isEmpty(techname)) {
                ((FootHolder) holder).technameTv.setVisibility(View.GONE);
            } else {
                ((FootHolder) holder).technameTv.setVisibility(View.VISIBLE);
                ((FootHolder) holder).technameTv.setText("服务技师：" + techname);
            }

            String counselor = detectionReportResponse.getCounselor();
            if (StringUtils.isEmpty(counselor)) {
                ((FootHolder) holder).counselorTv.setVisibility(View.GONE);
            } else {
                ((FootHolder) holder).counselorTv.setVisibility(View.VISIBLE);
                ((FootHolder) holder).counselorTv.setText("服务顾问：" + counselor);
            }
        }
    }


    class FootHolder extends RecyclerView.ViewHolder {
        private TextView reportRemarksTv;
        private TextView maintenanceAdviceTv;
        private TextView technameTv;
        private TextView counselorTv;

        public FootHolder(View itemView) {
            super(itemView);
            reportRemarksTv = itemView.findViewById(R.id.maintain_record_detection_report_remarks_tv);
            maintenanceAdviceTv = itemView.findViewById(R.id.maintain_record_detection_report_maintenance_advice_tv);
            technameTv = itemView.findViewById(R.id.maintain_record_detection_report_techname_tv);
            counselorTv = itemView.findViewById(R.id.maintain_record_detection_report_counselor_tv);
        }
    }


    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView reportResultIv;
        RelativeLayout criterionRll;
        ImageView criterionIv;
        TextView nameTv;
        TextView contentTv;

        public NormalHolder(View itemView) {
            super(itemView);
            reportResultIv = itemView.findViewById(R.id.iv_maintain_record_detection_report_item_result);
            criterionRll = itemView.findViewById(R.id.rll_maintain_record_detection_report_item_criterion);
            criterionIv = itemView.findViewById(R.id.iv_maintain_record_detection_report_item_criterion);
            nameTv = itemView.findViewById(R.id.tv_maintain_record_detection_report_item_name);
            contentTv = itemView.findViewById(R.id.tv_maintain_record_detection_report_item_content);
        }
    }


    class HearderHolder extends RecyclerView.ViewHolder {
        TextView reportPromptTv;
        TextView timeTv;

        public HearderHolder(View itemView) {
            super(itemView);
            reportPromptTv = itemView.findViewById(R.id.maintain_record_detection_report_prompt_tv);
            timeTv = itemView.findViewById(R.id.maintain_record_detection_report_time_tv);
        }
    }


    public interface OnReportItemClickListener {
        void onReportCriterionClick(View view, DetectionReportBean detectionReportBean);
    }

    /**
     * Returns capture group 1 of every match in order, or an empty list when nothing matches. With
     * the lazy pattern "<<(.*?)>>", the text "<<a>> and <<b>>" yields ["a", "b"] rather than one
     * match across both. Java's '.' does not match line breaks by default, so a marked part split
     * over lines is not found.
     */
    public static List<String> getSubUtil(String soap, String regex) {
        List<String> list = new ArrayList<String>();
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(soap);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }


    @Override
    public int getItemCount() {
        // A null data list gives no rows at all, not even a header or footer. Otherwise the count
        // is the data size plus the header and footer, so an empty list still shows 2 rows.
        return detectionReportResponse.getData() != null ? detectionReportResponse.getData().size() + 2 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on getItemCount's +2 layout: with 3 items, position 0 is the header, positions 1
        // to 3 are normal rows and position 4 is the footer.
        if (position == 0) {
            return hearderType;
        } else if (position == getItemCount() - 1) {
            return footType;
        } else {
            return normalType;
        }
    }


    /**
     * 获取检测异常项数
     */
    private int getDetectionExceptionNum(DetectionReportResponse detectionReportResponse) {
        // Counts items whose itemResult is "0"; a null or empty list gives 0, which makes the
        // header use the no-problem sentence.
        int exceptionNum = 0;
        List<DetectionReportBean> detectionReportBeans = detectionReportResponse.getData();
        if (detectionReportBeans != null && detectionReportBeans.size() > 0) {
            for (int i = 0; i < detectionReportBeans.size(); i++) {
                if ("0".equals(detectionReportBeans.get(i).getItemResult())) {
                    exceptionNum = exceptionNum + 1;
                }
            }
        }
        return exceptionNum;
    }
}
