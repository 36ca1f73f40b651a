/*
 * Activity that posts a status update to Facebook, either through the native share dialog or
 * through a Graph status request, then closes itself. onCreate sets up the UiLifecycleHelper and
 * starts the post. performPendingAction records the wanted action in pendingAction, then runs it,
 * requests publish permission, or leaves it waiting. When permission arrives, the session callback
 * re-enters runPendingAction, which consumes the stored action and calls publishStatus.
 * pendingAction survives activity recreation through the saved instance state.
 */
package kr.co.sysavan.mouk1.en_base.DataControll;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;

import java.util.Date;
import java.util.List;

import kr.co.sysavan.mouk1.en_base.AppConfig;
import kr.co.sysavan.mouk1.en_base.AppInitializer;
import kr.co.sysavan.mouk1.en_base.ResourceIds;

public class FacebookShare extends FragmentActivity 
{	
	private enum ShareAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
	
    private static final String PERMISSION_PUBLISH_ACTIONS = "publish_actions";

    private GraphUser user;
    private GraphPlace place;
    private List<GraphUser> taggedUsers;
    private boolean canPresentShareDialog;
    private UiLifecycleHelper uiHelper;
    /**
     * This is the action waiting for a session or permission. It is never null, so
     * onSaveInstanceState can always store its name.
     */
    private ShareAction pendingAction = ShareAction.NONE;
    /**
     * Key for saving pendingAction. It is read from resources in onCreate before any save can
     * happen.
     */
    private String stateBundleKey;
    
    /**
     * Forwards every session state change reported by the UiLifecycleHelper into
     * onSessionStateChange.
     */
    private Session.StatusCallback sessionCallback = new Session.StatusCallback() 
    {				
        @Override
        public void call(Session session, SessionState state, Exception exception) 
        {
            onSessionStateChange(session, state, exception);
        }
    };
    
    /**
     * The share dialog result is only logged, because onActivityResult closes the activity
     * whatever the outcome.
     */
    private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() 
    {
        
        @Override
        public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) 
        {
            Log.d("HelloFacebook", "Success!");
        }

        @Override
        public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) 
        {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
        }
    };
	
    private void requestStatusUpdate()
    {
    	performPendingAction(ShareAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }        
            
    
    /**
     * If an action is waiting and the login or permission request is cancelled or refused, an
     * alert is shown and the action is dropped. A token update, as after
     * requestNewPublishPermissions grants the permission, runs the waiting action.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) 
    {
        if (pendingAction != ShareAction.NONE &&
                (exception instanceof FacebookOperationCanceledException ||
                exception instanceof FacebookAuthorizationException)) 
        {
            new AlertDialog.Builder(FacebookShare.this)
                .setTitle(ResourceIds.StringRes.cancelled)
                .setMessage(ResourceIds.StringRes.permission_not_granted)
                .setPositiveButton(ResourceIds.StringRes.ok, null)
                .show();
            pendingAction = ShareAction.NONE;
        } 
        else if (state == SessionState.OPENED_TOKEN_UPDATED) 
        {
            runPendingAction();
        }
    }
    
    /**
     * With publish permission, the action runs now. With an open session lacking permission, the
     * action is stored and permission is requested, to resume in onSessionStateChange. Otherwise
     * it runs only when allowNoSession is true; callers pass canPresentShareDialog, because the
     * share dialog needs no session.
     */
    private void performPendingAction(ShareAction action, boolean allowNoSession) 
    {
        Session currentSession = Session.getActiveSession();
        if (currentSession != null) {
            pendingAction = action;
            if (hasPublishPermission()) {                
                runPendingAction();
                return;
            } 
            else if (currentSession.isOpened()) 
            {
                // We need to get new permissions, then complete the action when we get called back.
                currentSession.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION_PUBLISH_ACTIONS));
                return;
            }
        }

        if (allowNoSession) {
            pendingAction = action;
            runPendingAction();
        }
    } 

    private void runPendingAction() 
    {
        // The action is cleared before dispatch, so publishStatus can queue it again (as it does
        // while fetching the user) without that being overwritten afterwards.
        ShareAction action = pendingAction;
        pendingAction = ShareAction.NONE;
        
        switch (action) 
        {
            case POST_STATUS_UPDATE:
            	publishStatus();
            	break;
    		default:
    			break;
        }
    }
    
    private void postStatusUpdate() {        
        performPendingAction(ShareAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }
    
    /**
     * Fills the dialog from the facebook_title, facebook_sub_title, facebook_desc and
     * facebook_imageurl config entries; getString gives null for any that are absent.
     */
    private FacebookDialog.ShareDialogBuilder buildShareDialog()
    {
    	ConfigMap config = DataManager.getInstance().configManager;
    	String title = config.getString("facebook_title");
    	String textSubTitle = config.getString("facebook_sub_title");
    	String textDescription = config.getString("facebook_desc");
    	String linkImage = config.getString("facebook_imageurl");
    	
        return new FacebookDialog.ShareDialogBuilder(this)
         .setName(title)
         .setDescription(textSubTitle)
         .setPicture(linkImage)
         .setLink(textDescription);
    }

    /**
     * The share dialog is preferred. Otherwise the post goes through the Graph API, which needs
     * both the user's first name for the message and publish permission. The activity finishes
     * once that request completes, whatever the response.
     */
    private void publishStatus() 
    {
        if (canPresentShareDialog)
        {
            FacebookDialog shareDialog = buildShareDialog().build();
            uiHelper.trackPendingDialogCall(shareDialog.present());
        }
        else if (user != null && hasPublishPermission())
        {        	        		
            final String message = getString(ResourceIds.StringRes.status_update, user.getFirstName(), (new Date().toString()));
            
            Request request = Request.newStatusUpdateRequest(
                    Session.getActiveSession(), message, place, taggedUsers, 
                    new Request.Callback()
                    {
                        @Override
                        public void onCompleted(Response response) {
                            finish();
                        }
                    });
            request.executeAsync();
        }
        else
        {
            // The action is queued again so a later permission grant or the user fetch below can
            // run it. If the user is known but permission is missing, it waits for
            // onSessionStateChange.
            pendingAction = ShareAction.POST_STATUS_UPDATE;
            // The status names the user: fetch the user, then run the queued action.
            if (user == null && hasPublishPermission())
                Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser me, Response response) {
                        user = me;
                        // A null user ends the chain here, with the action still queued.
                        if (me != null) runPendingAction();
                    }
                }).executeAsync();
        }
    }    
    
    private boolean hasPublishPermission() 
    {
        Session session = Session.getActiveSession();
        return session != null && session.getPermissions().contains(PERMISSION_PUBLISH_ACTIONS);
    }


	/**
	 * Every activity result, whatever its requestCode or resultCode, sets both EP2UNLOCK flags,
	 * applies the pending purchase and closes this screen.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
        
        AppInitializer.putValue("EP2UNLOCK", true);
        AppInitializer.putValue("EP2UNLOCK_REFRESH", true);
        
        DataManager.getInstance().applyPendingPurchase();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        uiHelper = new UiLifecycleHelper(this, sessionCallback);
        uiHelper.onCreate(savedInstanceState);
        
        stateBundleKey = getString(ResourceIds.StringRes.facebook_bundle_key);        
        if (savedInstanceState != null) 
        {            
            // Restores the queued action after recreation. The saved string comes from
            // pendingAction.name(), so valueOf receives a known constant.
            pendingAction = ShareAction.valueOf(savedInstanceState.getString(stateBundleKey));
        }
        
        setContentView(ResourceIds.Layout.facebook_share);
        // Can we present the share dialog for regular links?
        canPresentShareDialog = FacebookDialog.canPresentShareDialog(this, 
            FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
        
        // When AppConfig.isInitialized is false the post starts; when it is true the activity
        // closes at once without posting.
        if(AppConfig.isInitialized == false)
            requestStatusUpdate();
        else
        {
            AppConfig.isInitialized = true;
            finish();
        }
    }         

    /**
     * Each lifecycle callback is relayed to uiHelper so the Facebook session and tracked dialog
     * calls follow the activity's lifecycle.
     */
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onPause() 
    {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        uiHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);

        outState.putString(stateBundleKey, pendingAction.name());
    }
}
