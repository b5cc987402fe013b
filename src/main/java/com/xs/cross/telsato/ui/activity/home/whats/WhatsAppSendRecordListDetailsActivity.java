/*
 * Deprecated screen that only sets its layout in onCreate, with no data loading or behaviour of
 * its own.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.os.Bundle;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

@Deprecated
public class WhatsAppSendRecordListDetailsActivity extends Base0Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_app_send_record_list_details);

    }
}
