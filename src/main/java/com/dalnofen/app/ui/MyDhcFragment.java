/*
 * Shows the logged-in member's profile page and runs the sign-in request that updates the point
 * balance. onCreateView inflates the layout, creates the request sender and takes the cached login
 * result. onResume copies that login data into the text views and starts the scrolling notice;
 * onPause, onStop and onDetach stop it. Tapping the sign-in button sends a request tagged 1 and
 * shows the progress bar. onResponse hides the bar, checks the tag, the host activity and the
 * login state, then updates the shown points and reports the outcome in a dialog; other buttons
 * log out or open related pages.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.home.ScrollNoticeController;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcSigninReq;
import com.dalnofen.app.msg.DhcSigninRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;

public class MyDhcFragment extends Fragment implements View.OnClickListener,
        ResponseListener
{
    /**
     * Relative path passed to LoginManager.sendRequest, together with tag 1, which onResponse
     * checks.
     */
    private final String signinUrl = "/mydhc/signin.jsp";
    /**
     * Cached login result taken in onCreateView. onResume reads the profile fields from it, and a
     * successful sign-in writes the new point balance into it.
     */
    private DhcLoginRes loginInfo = null;
    private View rootView = null;
    private ProgressBar progressBar = null;
    private LoginManager requester = null;
    private ScrollNoticeController scrollController = new ScrollNoticeController();

    /**
     * Shows a dialog built from a string resource, with no listener attached.
     */
    private void showResDialog(int txtId)
    {
        new CustomDialog (getActivity(), txtId, null).show();
    }
    
    /**
     * Shows server-supplied text under the hint title with an OK button and no listener.
     */
    private void showMessageDialog(String txt)
    {
        new CustomDialog(getActivity(), R.string.str_hint, 
                R.string.str_ok_text, txt, null).show();
    }

    /**
     * Gets the reply text, the tag given to sendRequest in from, and a code in ret; ret is not
     * read here.
     */
    @Override
    public final void onResponse(String result, int from, int ret)
    {
        // Hidden before any check, so the spinner goes away on every path, including the early
        // returns.
        progressBar.setVisibility(View.GONE);

        // Only replies tagged 1, the tag onClick uses for sign-in, are handled.
        if (1 != from)
        {
            return;
        }
        // The fragment may have been detached while the request ran. Without an activity there is
        // nothing to cast or to host a dialog.
        if (null == getActivity())
        {
            return;
        }
        // If the session ended meanwhile, the host, which must be a MyDhcActivity, switches to its
        // login page instead of showing a result.
        if (false == LoginManager.isLoggedIn())
        {
            ((MyDhcActivity) getActivity()).showLoginPage();
            return;
        }
        if (result == null)
        {
            showResDialog(R.string.str_signin_fail1);
            return;
        }
        DhcSigninRes resultObject = JsonParser.fromJson(result,
                DhcSigninRes.class);
        if (resultObject == null)
        {
            showResDialog(R.string.str_signin_fail1);
            return;
        }
        String status = resultObject.getStatus();

        // Success needs status exactly "S". Any other status, including null or empty, goes to the
        // else branch, which prefers the server's message.
        if (!TextUtils.isEmpty(status) && status.equals("S"))
        {
            if (resultObject.getData() == null)
            {
                showResDialog(R.string.str_signin_fail1);
            }
            else
            {
                // The new balance is also stored in the cached login info, so the next onResume
                // shows it instead of the old value.
                loginInfo.setUsable_point(resultObject.getUsable_point());
                TextView integrate = ((TextView) rootView
                        .findViewById(R.id.integrate));
                integrate.setText(Long.toString(loginInfo.getUsable_point()));

                // A server message takes precedence over the generic success text.
                String message = resultObject.getMessage();
                if (message != null)
                {
                    showMessageDialog(message);
                }
                else
                {
                    showResDialog(R.string.str_signin_succ);
                }
            }
        }
        else
        {
            String message = resultObject.getMessage();
            if (message != null)
            {
                showMessageDialog(message);
            }
            else
            {
                showResDialog(R.string.str_signin_fail1);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed fall to default and are ignored.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.signup:
            // The request carries the token and customer number from loginInfo, which onCreateView
            // sets, so this runs only after the view exists.
            DhcSigninReq reqObject = new DhcSigninReq();

            reqObject.setToken(loginInfo.getToken());
            reqObject.setCust_no(loginInfo.getCust_no());
            // Tag 1 routes the reply through the check at the top of onResponse.
            requester.sendRequest(reqObject, signinUrl, 1, this);
            progressBar.setVisibility(View.VISIBLE);
            break;
        case R.id.unresigster:
            // Logs out first, then asks the host MyDhcActivity to show its login page.
            LoginManager.logout();
            ((MyDhcActivity) getActivity()).showLoginPage();
            break;
        case R.id.myOrder:
            // Each of these pages is opened with null launch data.
            ActivityDataHelper.startActivityWithData(getActivity(),
                    MyOrderListActivity.class, null);
            break;
        case R.id.myCollection:
            ActivityDataHelper.startActivityWithData(getActivity(),
                    FavoritesActivity.class, null);
            break;
        case R.id.myPreferential:
            ActivityDataHelper.startActivityWithData(getActivity(),
                    PreferentialListActivity.class, null);
            break;
        case R.id.modifyUserInfo:
            ActivityDataHelper.startActivityWithData(getActivity(),
                    ModifyUserInfoActivity.class, null);
            break;
        case R.id.integrateInfo:
            ActivityDataHelper.startActivityWithData(getActivity(),
                    PointDetailActivity.class, null);
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_mydhc, container, false);
        progressBar = ((ProgressBar) rootView.findViewById(R.id.progress));
        // getActivity is non-null here, since onCreateView runs while the fragment is attached.
        requester = new LoginManager(getActivity());
        loginInfo = LoginManager.getLoginResult();
        
        scrollController.initViews(rootView.findViewById(R.id.stv), 
                (ScrollTextView)rootView.findViewById(R.id.scrollingView), null);

        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // onPause and onStop also stop the notice, so scrolling halts at the earliest of these
        // callbacks.
        scrollController.stopScroll();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        scrollController.stopScroll();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Read again on every resume, so values changed while another page was shown appear on
        // return. The name goes into two views.
        TextView nameText = (TextView) rootView.findViewById(R.id.name);
        nameText.setText(loginInfo.getCust_name());
        TextView name2Text = (TextView) rootView.findViewById(R.id.name2);
        name2Text.setText(loginInfo.getCust_name());

        TextView integrateText = (TextView) rootView
                .findViewById(R.id.integrate);
        integrateText.setText(Long.toString(loginInfo.getUsable_point()));

        TextView birthdayText = (TextView) rootView.findViewById(R.id.birthday);
        String rawBirthday = loginInfo.getBirthday();
        String birthday;

        // A non-empty birthday must have at least eight characters, because substring(6, 8) is
        // taken. A yyyyMMdd value is shown as yyyy-MM-dd, and an empty one clears the view.
        if (TextUtils.isEmpty(rawBirthday))
        {
            birthday = "";
        }
        else
        {
            // Capacity 12 covers the ten characters of the dashed form.
            StringBuilder birthdayBuilder = new StringBuilder(12);

            birthday = birthdayBuilder.append(rawBirthday.substring(0, 4))
                    .append('-').append(rawBirthday.substring(4, 6)).append('-')
                    .append(rawBirthday.substring(6, 8)).toString();
        }
        birthdayText.setText(birthday);

        TextView postCodeText = (TextView) rootView.findViewById(R.id.postCode);
        postCodeText.setText(loginInfo.getPost_no());

        TextView addressText = (TextView) rootView.findViewById(R.id.address);
        addressText.setText(loginInfo.getAddress());

        TextView phoneNoText = (TextView) rootView.findViewById(R.id.phoneno);
        phoneNoText.setText(loginInfo.getTel());
        
        TextView showMsgView = (TextView) rootView.findViewById(R.id.showMsg);
        String showMsg = loginInfo.getShow_message();
        
        // An empty notice hides the view, so it takes no space, instead of leaving a blank line.
        if (TextUtils.isEmpty(showMsg))
        {
            showMsgView.setText(null);
            showMsgView.setVisibility(View.GONE);
        }
        else
        {
            showMsgView.setText(showMsg);     
            showMsgView.setVisibility(View.VISIBLE);
        }
        
        // Restarted on each resume, paired with stopScroll in onPause.
        scrollController.startScroll();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        scrollController.stopScroll();
    }
}
