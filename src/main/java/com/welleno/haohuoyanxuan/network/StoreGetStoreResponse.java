/*
 * Holds one User under the name store; the class has package access, so only code in this package
 * can name it.
 */
package com.welleno.haohuoyanxuan.network;

import com.welleno.haohuoyanxuan.base.BaseResponse;
import com.welleno.haohuoyanxuan.bean.User;

import java.io.Serializable;

class StoreGetStoreResponse extends BaseResponse implements Serializable{

   User store;

    public User getStore() {
        return store;
    }

    public void setStore(User store) {
        this.store = store;
    }
}
