/*
 * Adapts RxJava's Observer into four abstract callbacks that subclasses implement, and adds shared
 * error handling in front of error(). Each Observer callback forwards straight to its abstract
 * counterpart, while onError first logs the throwable, reports it or shows a toast, may post a
 * login-expired event, and only then calls error().
 */
package com.garlanex.components.util.http.subscriber

import android.os.Looper

import com.garlanex.components.CrashReport
import com.garlanex.components.R
import com.garlanex.components.util.http.LoginInfoExpired
import com.garlanex.components.util.http.exception.ApiException
import com.garlanex.components.util.remind.ToastUtil
import com.garlanex.components.util.rx.RxBus
import com.garlanex.components.util.system.NetworkUtils
import com.garlanex.components.util.utils.log.Lg

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 封装订阅者，自定义异常处理，更多业务场景操作
 */
abstract class HttpObserver<T> : Observer<T> {

    abstract fun completed()

    abstract fun subscribe(d: Disposable)

    abstract fun next(t: T)

    abstract fun error(e: Throwable)

    override fun onComplete() {
        completed()
    }
    override fun onSubscribe(d: Disposable) {
        subscribe(d)
    }

    override fun onNext(t: T & Any) {
        next(t)
    }

    override fun onError(throwable: Throwable) {
        Lg.d(TAG, "Http subscriber error", throwable)
        //1.网络已连接则上报给CrashReport，否则在主线程提示网络异常
        if (NetworkUtils.isConnected()) {
            CrashReport.postCatchedException(throwable)
        } else {
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                ToastUtil.showNormalMessage(R.string.maka_exception_network)
            }
        }

        //2.接口错误，各种类型，需精准区分并提示进行相应操作
        if (throwable is ApiException) {
            val resultCode = throwable.resultCode
            val error_msg = throwable.message
            //这些错误码表示登录信息失效，发布LoginInfoExpired事件
            if (resultCode == 104 || resultCode == 106 || resultCode == 402) {
                RxBus.getInstance().post(LoginInfoExpired(ApiException(resultCode)))
            } else {
                if (Thread.currentThread() == Looper.getMainLooper().thread) {
                    ToastUtil.showNormalMessage(error_msg)
                }
            }
        }
        // error() runs last, after reporting and event posting, for every throwable, whether it is
        // an ApiException or not.
        error(throwable)
    }

    companion object {

        private const val TAG = "HttpObserver"
    }
}
