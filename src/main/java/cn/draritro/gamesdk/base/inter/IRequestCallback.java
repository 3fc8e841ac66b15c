/*
 * One call per server reply, carrying its code and data.
 */
package cn.draritro.gamesdk.base.inter;

import cn.draritro.gamesdk.base.entity.ResultInfo;

/**
 * Receives the reply to a server request.
 */
public interface IRequestCallback {
    void onResponse(ResultInfo resultInfo);
}
