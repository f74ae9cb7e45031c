package com.welleno.haohuoyanxuan.base;

/**
 * A reply that carries the id of the record the call saved.
 */
public class IdResponse extends BaseResponse {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
