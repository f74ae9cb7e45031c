/*
 * Reply to an image upload: the BaseResponse fields plus the name the uploaded image was saved
 * under.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import java.io.Serializable;

public class UpLoadImageInfo extends BaseResponse implements Serializable {
    private String saveName;

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }
}
