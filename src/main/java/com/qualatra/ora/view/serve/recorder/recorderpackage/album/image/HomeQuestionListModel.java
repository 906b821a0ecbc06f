/*
 * Serializable wrapper around a list of file names, used to carry the name list in a Bundle.
 */
package com.qualatra.ora.view.serve.recorder.recorderpackage.album.image;

import java.io.Serializable;
import java.util.List;

public class HomeQuestionListModel implements Serializable {
    public List<String> Data;

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> data) {
        Data = data;
    }


}
