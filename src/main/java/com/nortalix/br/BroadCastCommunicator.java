/*
 * Relays command responses that arrive as string extras to the active connection. Five keys are
 * checked in a fixed order: VR, play, source, browse and list responses. Each value that is
 * present is parsed as JSON and echoed to standard output and a toast. The raw string then goes
 * through the matching ResponseParser method and is sent by the ConnectionManager singleton. The
 * keys are handled independently, so one intent carrying several extras produces one send per key.
 */
package com.nortalix.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nortalix.util.ConnectionManager;
import com.nortalix.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadCastCommunicator  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("date received in sender--"+intent.getDataString());
		if(intent.getStringExtra("InitiateVRCmdResponse") != null)
		{
			try {
				// The parsed object is only echoed; ResponseParser receives the original string.
				// Text that is not valid JSON throws here, skipping the toast and the send for
				// this key only, while the later keys are still checked.
				JSONObject jsonInitiateVRCmdResponse = new JSONObject(intent.getStringExtra("InitiateVRCmdResponse"));
				System.out.println("date receiver in broadcastcommnicator-->"+jsonInitiateVRCmdResponse.toString());
				Toast.makeText(context, "Data received for InitiateVRCmd in bluesense=>"+jsonInitiateVRCmdResponse.toString(), Toast.LENGTH_LONG).show();
				// With no ConnectionManager instance the response is shown but not sent, and
				// nothing keeps it for later.
				if(ConnectionManager.getInstance() != null)
					ConnectionManager.getInstance().send(ResponseParser.parseVrResponse(intent.getStringExtra("InitiateVRCmdResponse")));
	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(intent.getStringExtra("InitiatePlayCmdResponse") != null)
		{
			// Same steps as the VR response, using parsePlayResponse.
			try {
				JSONObject jsonInitiatePlayCmdResponse = new JSONObject(intent.getStringExtra("InitiatePlayCmdResponse"));
				System.out.println("date receiver in broadcastcommnicator-->"+jsonInitiatePlayCmdResponse.toString());
				Toast.makeText(context, "Data received for InitiatePlayCmd in bluesense=>"+jsonInitiatePlayCmdResponse.toString(), Toast.LENGTH_LONG).show();
				if(ConnectionManager.getInstance() != null)
					ConnectionManager.getInstance().send(ResponseParser.parsePlayResponse(intent.getStringExtra("InitiatePlayCmdResponse")));
	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(intent.getStringExtra("InitiateSourceCmdResponse") != null)
		{
			// Same steps, using parseSourceResponse.
			try {
				JSONObject jsonInitiateSourceCmdResponse = new JSONObject(intent.getStringExtra("InitiateSourceCmdResponse"));
				System.out.println("date receiver in broadcastcommnicator-->"+jsonInitiateSourceCmdResponse.toString());
				Toast.makeText(context, "Data received for InitiateSourceCmd in bluesense=>"+jsonInitiateSourceCmdResponse.toString(), Toast.LENGTH_LONG).show();
				if(ConnectionManager.getInstance() != null)
					ConnectionManager.getInstance().send(ResponseParser.parseSourceResponse(intent.getStringExtra("InitiateSourceCmdResponse")));
	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(intent.getStringExtra("InitiateBrowseCmdResponse") != null)
		{
			// Same steps, using parseBrowseResponse.
			try {
				JSONObject jsonInitiateBrowseCmdResponse = new JSONObject(intent.getStringExtra("InitiateBrowseCmdResponse"));
				System.out.println("date receiver in broadcastcommnicator-->"+jsonInitiateBrowseCmdResponse.toString());
				Toast.makeText(context, "Data received for InitiateBrowseCmd in bluesense=>"+jsonInitiateBrowseCmdResponse.toString(), Toast.LENGTH_LONG).show();
				if(ConnectionManager.getInstance() != null)
					ConnectionManager.getInstance().send(ResponseParser.parseBrowseResponse(intent.getStringExtra("InitiateBrowseCmdResponse")));
	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if(intent.getStringExtra("InitiateListCmdResponse") != null)
		{
			// Same steps, using parseListResponse; this is the last key checked.
			try {
				JSONObject jsonInitiateListCmdResponse = new JSONObject(intent.getStringExtra("InitiateListCmdResponse"));
				System.out.println("date receiver in broadcastcommnicator-->"+jsonInitiateListCmdResponse.toString());
				Toast.makeText(context, "Data received for InitiateListCmd in bluesense=>"+jsonInitiateListCmdResponse.toString(), Toast.LENGTH_LONG).show();
				if(ConnectionManager.getInstance() != null)
					ConnectionManager.getInstance().send(ResponseParser.parseListResponse(intent.getStringExtra("InitiateListCmdResponse")));
	
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

}
