package com.obvivio.basic.activities;

import android.os.Bundle;

import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.utils.ExpertConnectUtils;

/**
 * Launch this activity for starting support chat. This activity handles starting the chat depending on the requested type:
 * the support chat with the user's assigned CSM or the Intercom chat.
 */

public class SupportChatActivity extends BaseActivity {

    /**
     * Value of the "type" extra that opens the chat with the user's CSM; this is also the default
     * when the extra is missing.
     */
    private static final String TYPE_SUPPORT = "support";

    private static final String TYPE_INTERCOM = "intercom";

    private String chatType;

    private String source;

    @Override
    protected int getDefaultLayout() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void extractArguments(Bundle args) {
        // Arguments are read before the switch below, so chatType is set when onCreate reaches it.
        chatType = args.getString("type", TYPE_SUPPORT);
        source = args.getString("source");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unknown type matches neither case and the activity just closes without opening any
        // chat.
        switch (chatType) {
            case TYPE_SUPPORT:
                ExpertConnectUtils.openRelevantCSMChatActivity(this, source);
                break;
            case TYPE_INTERCOM:
                ExpertConnectUtils.startSupportChat(this);
                break;
        }

        // This screen has no layout of its own and always closes right after handing off.
        finish();
    }
}
