package com.solleza.share.adapter;

import android.content.Intent;
import android.net.Uri;

public class ShareteamAdapterXmlPPV extends EmailAdapter {
	public ShareteamAdapterXmlPPV(Uri file, String subject, String text) {
		super(new Intent(Intent.ACTION_SEND));
	}
}
