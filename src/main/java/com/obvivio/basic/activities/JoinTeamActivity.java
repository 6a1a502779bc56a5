/*
 * Lets the user join a team for a challenge. On creation it loads that challenge's incomplete
 * teams into a list. A toolbar search action opens an email field, and submitting it looks up one
 * team by email. A found team is shown in a dialog whose join action sends a join request and
 * closes the screen on success, while a failed lookup shows the server's error in its own dialog.
 * Every network call first shows a blocking progress dialog and dismisses it in both callbacks,
 * and every callback returns early once the activity is finishing.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvivio.base.rest.ErrorResponse;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.ViewUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.helpers.ContentColorLocal;
import com.obvivio.basic.models.AvailableTeamResponseData;
import com.obvivio.basic.rest.MyTeamApi;
import com.obvivio.basic.rest.models.MyTeamResponseData;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import app.adapters.AvailableTeamAdapter;
import com.obvivio.basic.R;

/**
 * The activity is the click listener for the search button, so onClick has to tell views apart by
 * id.
 */
public class JoinTeamActivity extends BaseActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private RecyclerView teamRecyclerView;
    private AvailableTeamAdapter teamAdapter;
    private EditText emailInput;
    private RelativeLayout searchContainer;
    private final String placeholder = "";
    /**
     * Set from the challenge_id extra and sent with the team list request; getInt yields 0 if the
     * extra is absent.
     */
    private int challengeId;

    /**
     * The challenge_id key written here must match the key read in extractArguments.
     */
    public static void startJoinTeam(Context context, int id) {
        Intent intent = new Intent(context, JoinTeamActivity.class);
        intent.putExtra("challenge_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewReady() {
        // Fields bound here are used later by onCreate, setupToolbar and the search methods, so
        // they are null until this method has run.
        teamRecyclerView = (RecyclerView) findViewById(R.id.resIdTeamRecyclerView);
        emailInput = (EditText) findViewById(R.id.resIdEmailInput);
        searchContainer = (RelativeLayout) findViewById(R.id.resIdSearchContainer);
        toolbar = (Toolbar) findViewById(R.id.resIdToolbar);
        TextView placeholderText = (TextView) findViewById(R.id.resIdPlaceholder);
        placeholderText.setText(getString(R.string.placeholderText));
        // A tap on the search button reaches onClick, which runs the email search.
        findViewById(R.id.resIdSearchButton).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle args) {
        challengeId = args.getInt("challenge_id");
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutJoinTeam;
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back only hides it, and a second back leaves the screen;
        // the toolbar navigation icon also lands here through onNavigationClick.
        if (searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.resIdSearchButton) {
            resetSearch();
        }
    }

    /**
     * The search reads the email text while it builds its request, so clearing the field must come
     * after searchTeamByEmail2, or an empty query would be sent.
     */
    private void resetSearch() {
        searchTeamByEmail2();
        ViewUtils2.hideKeyboard(emailInput);
        searchContainer.setVisibility(View.GONE);
        emailInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and challengeId used from here on are set in onContentViewReady and
        // extractArguments, so this code needs super.onCreate to have invoked them.
        setupToolbar();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        teamRecyclerView.setLayoutManager(layoutManager);

        // The progress dialog is not cancelable, so the user waits until one of the callbacks
        // below dismisses it.
        startProgressDialog(null, getString(R.string.loadingMessage), false);
        Call<AvailableTeamResponseData> call = com.obvivio.basic.rest.MyTeamApi.getInstance().getIncompleteTeamList(challengeId);
        new NetworkMiddleWare<AvailableTeamResponseData>() {
            @Override
            public void onFailure(Call<AvailableTeamResponseData> call, Throwable t) {
                // A response can arrive after the screen was closed, so no dialog or view work is
                // done once the activity is finishing.
                if(isFinishing()){
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<AvailableTeamResponseData> call, Response<AvailableTeamResponseData> response) {
                if(isFinishing()){
                    return;
                }
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // The adapter is attached only on success; on failure the list stays without
                    // an adapter and only a toast reports the error.
                    teamAdapter = new AvailableTeamAdapter(JoinTeamActivity.this, response.body().getTeam_data());
                    teamRecyclerView.setAdapter(teamAdapter);
                } else {
                    ApiErrorUtils.showResponseErrorToast(response);
                }
            }
        }.getResponse(call);

        // Enter or D-pad center in the email field runs the same search as the button.
        emailInput.setOnKeyListener(this::onSearchKey);
    }

    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Matching only ACTION_DOWN stops one key press from searching twice, since the release
        // also arrives as ACTION_UP; returning true consumes the key so the EditText does not also
        // handle it.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
            ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
            resetSearch();
            return true;
        }
        return false;
    }

    private void setupToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The empty title keeps any activity label out of the toolbar, leaving only the back arrow
        // and the menu.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.resBackArrow);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.teamMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.resIdSearchMenu){
            // Showing the panel and the keyboard together lets the user type at once; back or a
            // completed search hides the panel again.
            searchContainer.setVisibility(View.VISIBLE);
            ViewUtils2.showKeyboard(emailInput);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void searchTeamByEmail2(){
        startProgressDialog(null, getString(R.string.loadingMessage), false);
        // The query is the raw field text with no trimming or check, so an empty field still sends
        // a request.
        Call<MyTeamResponseData> call = com.obvivio.basic.rest.MyTeamApi.getInstance().searchTeamByEmail(emailInput.getText().toString());
        new NetworkMiddleWare<MyTeamResponseData>() {
            @Override
            public void onFailure(Call<MyTeamResponseData> call, Throwable t) {
                if(isFinishing()){
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<MyTeamResponseData> call, Response<MyTeamResponseData> response) {
                if(isFinishing()){
                    return;
                }
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // A found team opens the join dialog, while an unsuccessful response is shown
                    // in a dialog built from the error body instead of a toast.
                    showTeamDialog(response.body());
                } else {
                    showErrorDialog(response);
                }
            }
        }.getResponse(call);
    }

    private void showErrorDialog(Response response){
        try {
            ResponseBody errorBody = response.errorBody();
            // An OkHttp error body can be read only once. Any exception here, from a missing body,
            // a read failure or JSON that does not parse, falls through to the generic toast.
            ErrorResponse error = new Gson().fromJson(errorBody.string(), ErrorResponse.class);
            AlertDialog.Builder builder = new AlertDialog.Builder(JoinTeamActivity.this);
            String errorTitle = error.getErrorTitle();
            // A null error title falls back to the default title string, and the message is shown
            // as given.
            builder.setTitle(errorTitle == null ? getString(R.string.errorTitleDefault) : errorTitle);
            builder.setMessage(error.getErrorMessage());
            builder.setPositiveButton(getString(R.string.okLabel), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            ObvivioUtils.showToast(getString(R.string.errorGeneric));
        }
    }

    private void showTeamDialog(final MyTeamResponseData myTeamResponseData){
        AlertDialog.Builder builder = new AlertDialog.Builder(JoinTeamActivity.this);
        ContentColorLocal mDialogContent = new ContentColorLocal(JoinTeamActivity.this, myTeamResponseData);
        // The dialog is created before the listener so that the listener's callbacks can capture
        // it and dismiss it.
        final AlertDialog dialog = builder.setView(mDialogContent.createView()).create();

        ContentColorLocal.TeamDialogListener teamDialogListener = new ContentColorLocal.TeamDialogListener() {
            @Override
            public void onJoin() {
                dialog.dismiss();
                startProgressDialog(null, getString(R.string.loadingMessage), false);
                // The join request uses the team id taken from the team data in the search result.
                Call call = com.obvivio.basic.rest.MyTeamApi.getInstance().requestToJoinTeam(myTeamResponseData.getTeamData().getTeam_id());
                new NetworkMiddleWare<Call>() {
                    @Override
                    public void onFailure(Call<Call> call, Throwable t) {
                        if(isFinishing()){
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Call<Call> call, Response<Call> response) {
                        if(isFinishing()){
                            return;
                        }
                        dismissProgressDialog();
                        // On success the user sees a confirmation, an analytics event is recorded
                        // and the screen closes; on failure the screen stays open with an error
                        // toast.
                        if (response.isSuccessful()) {
                            ObvivioUtils.showToast(getString(R.string.joinRequestSent));
                            CleverTapUtils2.sendEventWithExtra("corporate_teams", "user_action", "request_to_join_team");
                            finish();
                        } else {
                            ApiErrorUtils.showResponseErrorToast(response);
                        }
                    }
                }.getResponse(call);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
        // The join and cancel actions in the dialog's content view reach the callbacks above
        // through this listener.
        mDialogContent.setListener(teamDialogListener);

        dialog.show();
    }
}
