package com.qualatra.nimapsdk.listener;

import com.ellaza.map.Annotation;

/**
 * <p>Title:NIMapAnnotationListioner</p>
 * <p>Description:使用原图标注时，注解的响应事件监听器</p>
 */
public interface NIMapAnnotationListioner {
    /**
     * @param annotation
     * @Description: 注解的点击事件
     */
    void onAnnotationClick(Annotation annotation);

    /**
     * @param annotation
     * @Description: 集合注解的点击事件
     */
    void onAnnotationClick(Annotation[] annotation);
}
