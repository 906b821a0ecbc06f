/*
 * Holds one call-evaluation record as nine string fields, filled through setters and read back
 * through getters. equals, hashCode and toString all walk the same nine fields. Three helpers turn
 * stored codes into display text: two map call-type and call-model codes to fixed labels, and one
 * reformats the stored call time for display.
 */
package com.qualatra.ora.database.evaluate;

import com.qualatra.ora.base.tools.StringUtils;
import com.qualatra.ora.base.tools.TimeUtils;

/**
 * 评价BO
 */
public class EvaluateCccBo
{
    /**
     * 　消息Id
     */
    private String messageId;

    /**
     * 　服务Id
     */
    private String callId;

    /**
     * 　评价
     */
    private String evaluate;

    /**
     * 　电话类型
     */
    private String callType;

    /**
     * 　拨打方式
     */
    private String callModel;

    /**
     * 　指标
     */
    private String article;

    /**
     * 　详细评价
     */
    private String content;

    /**
     * 　通话时间
     */
    private String callTime;

    /**
     *　 用户信息
     */
    private String userId;
    
    @Override
    public boolean equals(Object obj)
    {
        // A null or an object of another type fails instanceof and gives false; otherwise the
        // typed overload below decides, so both equals methods agree.
        return obj instanceof EvaluateCccBo && equals((EvaluateCccBo) obj);
    }

    @Override
    public int hashCode()
    {
        // Blank and null count as equal in equals, so both hash as 0.
        int hash = 0;
        // Fields are folded in the same order that equals compares them, and each step multiplies
        // by 31 with int wraparound. With only messageId set to "a" the hash is 97 × 31^8
        // truncated to int, while the same value held only in userId gives just 97.
        for (String field : new String[] {messageId, callId, evaluate, callType,
                callModel, article, content, callTime, userId})
        {
            hash = 31 * hash + (StringUtils.isEmpty(field) ? 0 : field.hashCode());
        }
        return hash;
    }

    public boolean equals(EvaluateCccBo eva)
    {
        // A null argument is reported as unequal rather than throwing; the nine checks after it
        // stop at the first field that differs.
        if(eva == null)
        {
            return false;
        }
   
        if(!StringUtils.isSame(messageId, eva.messageId))
        {
            return false;
        }
        
        if(!StringUtils.isSame(callId, eva.callId))
        {
            return false;
        }
        
        if(!StringUtils.isSame(evaluate, eva.evaluate))
        {
            return false;
        }
        
        if(!StringUtils.isSame(callType, eva.callType))
        {
            return false;
        }
        
        if(!StringUtils.isSame(callModel, eva.callModel))
        {
            return false;
        }
        
        if(!StringUtils.isSame(article, eva.article))
        {
            return false;
        }
        
        if(!StringUtils.isSame(content, eva.content))
        {
            return false;
        }
        
        if(!StringUtils.isSame(callTime, eva.callTime))
        {
            return false;
        }
        
        if(!StringUtils.isSame(userId, eva.userId))
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public String toString()
    {
        // Builds one name=value line per field, ending with a trailing newline; a null field
        // prints as the text null, because StringBuilder.append writes it that way.
        StringBuilder sb = new StringBuilder();
        // 拼接基础消息对象
        sb.append("messageId=");
        sb.append(messageId);
        sb.append("\ncallId=");
        sb.append(callId);
        sb.append("\nevaluate=");
        sb.append(evaluate);
        sb.append("\ncallType=");
        sb.append(callType);
        sb.append("\ncallModel=");
        sb.append(callModel);
        sb.append("\narticle=");
        sb.append(article);
        sb.append("\ncontent=");
        sb.append(content);
        sb.append("\ncallTime=");
        sb.append(callTime);
        sb.append("\nuserId=");
        sb.append(userId);
        sb.append("\n");
        
        return sb.toString();
    }

    /**
     * 获取messageId属性值 - 获取消息Id
     * @return messageId
     */
    public String getMessageId()
    {
        return messageId;
    }

    /**
     * 设置messageId - 设置消息Id
     * @param messageId
     */
    public void setMessageId(String messageId)
    {
        this.messageId = messageId;
    }

    /**
     * 获取callId属性值 - 获取服务Id
     * @return callId
     */
    public String getCallId()
    {
        return callId;
    }

    /**
     * 设置callId - 设置服务Id
     * @param callId
     */
    public void setCallId(String callId)
    {
        this.callId = callId;
    }

    /**
     * 获取evaluate属性值 - 获取评价
     * @return evaluate
     */
    public String getEvaluate()
    {
        return evaluate;
    }

    /**
     * 设置evaluate - 设置评价
     * @param evaluate
     */
    public void setEvaluate(String evaluate)
    {
        this.evaluate = evaluate;
    }

    /**
     * 获取callType属性值 - 获取电话类型
     * @return callType
     */
    public String getCallType()
    {
        return callType;
    }

    /**
     * 获取电话类型的显示文字
     * @return 电话类型名称，未知时为空串
     */
    public String getCallTypeStr()
    {
        if(StringUtils.isEmpty(callType)){
            return "";
        }
        // Only exact, case-sensitive matches get a label: "0", "1" and "2". Any other code, such
        // as " 1" or "3", falls through to the empty string, just as null does.
        if(callType.equals("0")){
            return "导航&信息咨询";
        }else if(callType.equals("1")){
            return "道路救援";
        }else if(callType.equals("2")){
            return "紧急救援";
        }
        return "";
    }
    
    public String getCallTimeStr()
    {
        // callTime is formatted with the 19-character pattern yyyy-MM-dd HH:mm:ss, and an empty
        // result is shown as "---".
        String time=TimeUtils.msStringToString(callTime, "yyyy-MM-dd HH:mm:ss");
        if(time.isEmpty()){
            return "---";
        }else{
            // Index 10 is the space in the pattern, so characters 0..9 are the date and 11..18 the
            // time, rejoined with a wider gap; the result must have at least 19 characters or
            // substring throws.
            return time.substring(0,10)+"           "+time.substring(11,19);
        }
    }
    
    /**
     * 获取拨打方式的显示文字
     * @return 拨打方式名称，未知时为空串
     */
    public String getCallModelStr()
    {
        if(StringUtils.isEmpty(callModel)){
            return "";
        }
        // Codes "1", "2" and "3" have labels here, numbered from 1 unlike getCallTypeStr, which
        // starts at 0; an unmatched code gives an empty string.
        if(callModel.equals("1")){
            return "车机拨打";
        }else if(callModel.equals("2")){
            return "手机拨打";
        }else if(callModel.equals("3")){
            return "客服来电";
        }
        return "";
    }
    
    /**
     * 设置callType - 设置电话类型
     * @param callType
     */
    public void setCallType(String callType)
    {
        this.callType = callType;
    }

    /**
     * 获取callModel属性值 - 获取拨打方式
     * @return callModel
     */
    public String getCallModel()
    {
        return callModel;
    }

    /**
     * 设置callModel - 设置拨打方式
     * @param callModel
     */
    public void setCallModel(String callModel)
    {
        this.callModel = callModel;
    }

    /**
     * 获取article属性值 - 获取指标
     * @return article
     */
    public String getArticle()
    {
        return article;
    }

    /**
     * 设置article - 设置指标
     * @param article
     */
    public void setArticle(String article)
    {
        this.article = article;
    }

    /**
     * 获取content属性值 - 获取详细评价
     * @return content
     */
    public String getContent()
    {
        return content;
    }

    /**
     * 设置content - 设置详细评价
     * @param content
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * 获取userId属性值 - 获取用户信息
     * @return userId
     */
    public String getUserId()
    {
        return userId;
    }

    /**
     * 设置userId - 设置用户信息
     * @param userId
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    /**
     * 获取callTime属性值 - 获取通话时间
     * @return callTime
     */
    public String getCallTime()
    {
        return callTime;
    }

    /**
     * 设置callTime - 设置通话时间
     * @param callTime
     */
    public void setCallTime(String callTime)
    {
        this.callTime = callTime;
    }


}
