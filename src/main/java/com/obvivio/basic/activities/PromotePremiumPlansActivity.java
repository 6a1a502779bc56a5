/*
 * Shows a premium-plans promotion screen whose title, description and icon depend on a content
 * type passed in the intent, and sends the user to PlansActivity from its action button.
 * createIntent builds the go-pro variant, and start launches the expert variant with an optional
 * expert name and source. extractArguments reads these extras back, defaulting to the go-pro type.
 * onCreate fills the views by type, and onClick reports a go-pro event for the first two types
 * before opening the plans screen with the stored source.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.utils.CleverTapUtils;

public class PromotePremiumPlansActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys shared by the factories and extractArguments; the source extra uses the literal
     * "source" in both places instead of a constant.
     */
    private static final String CONTENT_TYPE = "content_type";
    private static final String EXPERT_NAME = "expert_name";

    /**
     * Values of the content-type extra; any other value matches no case in onCreate and leaves the
     * layout's own text and icon.
     */
    public static final int TYPE_GO_PRO = 1;
    public static final int TYPE_DIET_AND_WORKOUT = 2;
    public static final int TYPE_FROM_FIND_AN_EXPERT = 3;

    private int contentType;
    private Toolbar toolbar;
    private TextView titleText, descriptionText;
    private Button actionButton;
    private String expertName = null;
    private ImageView iconImage;
    private String source;

    /**
     * Sets only the content type, so source and expertName read back as null.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PromotePremiumPlansActivity.class);
        intent.putExtra(PromotePremiumPlansActivity.CONTENT_TYPE, PromotePremiumPlansActivity.TYPE_GO_PRO);

        return intent;
    }

    public static void start(Context context, String expertName, String source) {
        Intent intent = new Intent(context, PromotePremiumPlansActivity.class);
        intent.putExtra(CONTENT_TYPE, TYPE_FROM_FIND_AN_EXPERT);
        intent.putExtra(EXPERT_NAME, expertName);
        // A null source is left out of the intent, which reads back as null anyway; expertName is
        // put even when null.
        if (source != null) {
            intent.putExtra("source", source);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onContentViewReady() {
        titleText = findViewById(R.id.tv_title);
        iconImage = findViewById(R.id.img_icon);
        descriptionText = findViewById(R.id.tv_description);
        actionButton = findViewById(R.id.btn_action);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        actionButton.setOnClickListener(this);

    }

    @Override
    protected void extractArguments(Bundle bundle) {
        // A missing content type falls back to TYPE_GO_PRO.
        contentType = bundle.getInt(CONTENT_TYPE, TYPE_GO_PRO);
        expertName = bundle.getString(EXPERT_NAME, null);
        source = bundle.getString("source", null);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_promote_premium_plans;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action) {
            // Only the first two types report an event, each with its own source label; the expert
            // type opens the plans screen without reporting one.
            if (contentType == TYPE_GO_PRO) {
                CleverTapUtils.setV2EventForGoProFromSource("navigation_group");
            } else if (contentType == TYPE_DIET_AND_WORKOUT) {
                CleverTapUtils.setV2EventForGoProFromSource("navigation_diet_workout");
            }
            PlansActivity.Companion.startWithSource(this, source);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // contentType and the view fields must already be set when this switch runs after
        // super.onCreate; otherwise contentType keeps its default 0, so no case matches, or
        // setText hits a null view.
        switch (contentType) {
            case TYPE_GO_PRO:
                titleText.setText(getString(R.string.expert_features_with_go_pro));
                descriptionText.setText(getString(R.string.discover_features_with_go_pro));
                iconImage.setImageResource(R.drawable.ic_pro);
                break;
            case TYPE_DIET_AND_WORKOUT:
                titleText.setText(getString(R.string.choose_all_your_diet_nd_workout_preference));
                descriptionText.setText(getString(R.string.diet_and_workout_nutrition_expert_desc));
                iconImage.setImageResource(R.drawable.ic_map_marker);
                break;
            case TYPE_FROM_FIND_AN_EXPERT:
                if (expertName != null) {
                    // expertName fills the placeholder of discuss_with_expert_info; when start was
                    // called with a null name, the generic find_an_expert_title is shown instead.
                    titleText.setText(String.format(getString(R.string.discuss_with_expert_info), expertName));
                } else {
                    titleText.setText(getString(R.string.find_an_expert_title));
                }
                // Rendered through Html.fromHtml so any HTML tags in the string are applied rather
                // than shown as text.
                descriptionText.setText(Html.fromHtml(getString(R.string.find_an_expert_desc)));

                iconImage.setImageResource(R.drawable.ic_symptom_tracking);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onContentViewReady, just finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
