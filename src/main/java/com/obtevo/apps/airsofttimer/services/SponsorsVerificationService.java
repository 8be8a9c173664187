/*
 * Fetches the sponsor list for the device's area from the server and passes it to the sponsor
 * processing in HttpCommsConfig. Each intent runs onHandleIntent on the IntentService worker
 * thread, which builds the post, sends it through HttpHelper, and either logs the helper's error
 * or processes the returned rows.
 */
package com.obtevo.apps.airsofttimer.services;

import android.app.IntentService;
import android.content.Intent;

import com.obtevo.apps.airsofttimer.auxiliar.AppHelper;
import com.obtevo.apps.airsofttimer.auxiliar.HttpCommsConfig;
import com.obtevo.apps.airsofttimer.auxiliar.HttpHelper;
import com.obtevo.apps.airsofttimer.auxiliar.HttpStandardPost;
import com.obtevo.apps.airsofttimer.auxiliar.JsonStandardMessage;

public class SponsorsVerificationService extends IntentService {

	public SponsorsVerificationService() {
		super("SponsorsVerificationService");
	}

	@Override
	protected void onHandleIntent(Intent workIntent) {
		AppHelper.log("SPONSOR_SERVICE", "Iniciado");
		HttpHelper http = new HttpHelper();
		HttpStandardPost post = preparePostForSponsorService();
		// A null message signals failure, and the reason is read back from this same HttpHelper
		// instance.
		JsonStandardMessage msg = http.postToJSONMessage(post);
		if (msg == null) {
			AppHelper.error("SPONSOR_SERVICE", "ERROR:" + http.getError());
		} else {
			AppHelper.log("SPONSOR_SERVICE", "ROWS:" + String.valueOf(msg.getRows().size()));
			processSponsors(msg);
		}

	}

	private HttpStandardPost preparePostForSponsorService() {
		HttpCommsConfig oConfig = new HttpCommsConfig();
		return oConfig.getSponsorsPost(getApplicationContext(),AppHelper.getArea(getApplicationContext()));
	}

	private void processSponsors(JsonStandardMessage msg) {
		HttpCommsConfig oConfig = new HttpCommsConfig();
		oConfig.processSponsors(msg, getApplicationContext());
	}
}
