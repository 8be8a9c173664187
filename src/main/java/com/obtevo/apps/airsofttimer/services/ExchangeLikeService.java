/*
 * Declares an IntentService whose worker thread is named ExchangeLikeService; its intent handler
 * performs no work, the post builder returns null and the message processor has an empty body.
 */
package com.obtevo.apps.airsofttimer.services;

import android.app.IntentService;
import android.content.Intent;

import com.obtevo.apps.airsofttimer.auxiliar.HttpStandardPost;
import com.obtevo.apps.airsofttimer.auxiliar.JsonStandardMessage;

public class ExchangeLikeService  extends IntentService {
    public ExchangeLikeService() {
         super("ExchangeLikeService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
    }

    private HttpStandardPost preparePostForExchangeLikeService() {
        return null;
    }

    private void processExchangeLike(JsonStandardMessage msg) {

    }
}
