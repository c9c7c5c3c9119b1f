/*
 * Runs the SDK's login screen: it builds the view, shows or hides each sign-in control from the
 * static LoginConfig flags, UiConfig, the SDK config and the screen orientation, and sends clicks
 * either to the inherited presenter or to a third-party login manager. onCreateView must run
 * initViews first, then bindClickListeners, then initAgreement, because the later two read the
 * view fields that initViews fills. Most provider managers are built lazily on first use, and each
 * one reports through the shared loginCallback, which passes every success, error or cancel on to
 * the presenter. Activity results are forwarded to the managers of enabled providers, and an
 * EventBus message makes the email login button clickable again after a failed attempt.
 */
package com.torrora.android.sdk.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SdkManager;
import com.torrora.android.sdk.analytics.EventReporter;
import com.torrora.android.sdk.base.ThrottledClickListener;
import com.torrora.android.sdk.event.MessageEvent;
import com.torrora.android.sdk.manager.LoginManager;
import com.torrora.android.sdk.manager.UiConfig;
import com.torrora.android.sdk.model.LoginConfig;
import com.torrora.android.sdk.thirdlogin.AppleManager;
import com.torrora.android.sdk.thirdlogin.FacebookManager;
import com.torrora.android.sdk.thirdlogin.GoogleManager;
import com.torrora.android.sdk.thirdlogin.LineManager;
import com.torrora.android.sdk.thirdlogin.LoginListener;
import com.torrora.android.sdk.thirdlogin.NaverManager;
import com.torrora.android.sdk.thirdlogin.PlayGamesManager;
import com.torrora.android.sdk.thirdlogin.QooManager;
import com.torrora.android.sdk.thirdlogin.TapTapManager;
import com.torrora.android.sdk.thirdlogin.TwitterManager;
import com.torrora.android.sdk.thirdlogin.VkManager;
import com.torrora.android.sdk.ui.login.LoginInputHelper;
import com.torrora.android.sdk.utils.PreferenceUtils;
import com.torrora.android.sdk.utils.ToastUtils;
import com.torrora.android.sdk.utils.ViewUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * Implements View.OnClickListener so that the guest, Facebook and Google views can share one
 * onClick; every other provider button gets its own lambda that calls a static helper taking the
 * fragment as a parameter.
 */
public final class LoginFragment extends BaseLoginFragment implements View.OnClickListener {

    /**
     * One listener instance is handed to every provider manager and to QooManager, so every
     * third-party result ends up at the presenter unchanged; the presenter field comes from
     * BaseLoginFragment and is dereferenced here without a null check.
     */
    private final LoginListener loginCallback = new LoginListener() {
        @Override
        public void onLoginSuccess(String uid, String userName, String accessToken, String appToken, String openType) {
            presenter.onLoginSuccess(uid, userName, accessToken, appToken, openType);
        }

        @Override
        public void onLoginError(String message) {
            presenter.onLoginError(message);
        }

        @Override
        public void onLoginCancel() {
            presenter.onLoginCancel();
        }
    };

    /**
     * Each Lazy runs its invoke block only on the first getValue, so a manager is created when its
     * button is first clicked or when onActivityResult runs with that provider's flag enabled;
     * later calls return the same instance for the life of this fragment.
     */
    private final Lazy<FacebookManager> facebookManager = LazyKt.lazy(new Function0<FacebookManager>() {
        @Override
        public final FacebookManager invoke() {
            FacebookManager manager = new FacebookManager();
            manager.setLoginListener(loginCallback);
            return manager;
        }
    });

    /**
     * The Google, Naver, Twitter, Line, VK and TapTap managers receive the activity and the
     * callback through init, while Facebook and Apple only get setLoginListener; requireActivity
     * throws IllegalStateException if the first access happens while the fragment is detached.
     */
    private final Lazy<GoogleManager> googleManager = LazyKt.lazy(new Function0<GoogleManager>() {
        @Override
        public final GoogleManager invoke() {
            GoogleManager manager = new GoogleManager();
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    /**
     * Play Games takes the activity in its constructor, which is why its later login() call in
     * onPlayGameClicked passes no activity.
     */
    private final Lazy<PlayGamesManager> playGameManager = LazyKt.lazy(new Function0<PlayGamesManager>() {
        @Override
        public final PlayGamesManager invoke() {
            PlayGamesManager manager = new PlayGamesManager(requireActivity());
            manager.setLoginListener(loginCallback);
            return manager;
        }
    });

    private final Lazy<NaverManager> naverManager = LazyKt.lazy(new Function0<NaverManager>() {
        @Override
        public final NaverManager invoke() {
            NaverManager manager = new NaverManager();
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    private final Lazy<TwitterManager> twitterManager = LazyKt.lazy(new Function0<TwitterManager>() {
        @Override
        public final TwitterManager invoke() {
            TwitterManager manager = new TwitterManager();
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    private final Lazy<LineManager> lineManager = LazyKt.lazy(new Function0<LineManager>() {
        @Override
        public final LineManager invoke() {
            LineManager manager = new LineManager();
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    private final Lazy<VkManager> vkManager = LazyKt.lazy(new Function0<VkManager>() {
        @Override
        public final VkManager invoke() {
            VkManager manager = new VkManager();
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    /**
     * TapTap uses the shared INSTANCE singleton rather than a new object, so every new
     * LoginFragment calls init again on that same object with its own callback once its lazy is
     * first read.
     */
    private final Lazy<TapTapManager> tapTapManager = LazyKt.lazy(new Function0<TapTapManager>() {
        @Override
        public final TapTapManager invoke() {
            TapTapManager manager = TapTapManager.INSTANCE;
            manager.init(requireActivity(), loginCallback);
            return manager;
        }
    });

    private final Lazy<AppleManager> appleManager = LazyKt.lazy(new Function0<AppleManager>() {
        @Override
        public final AppleManager invoke() {
            AppleManager manager = new AppleManager();
            manager.setLoginListener(loginCallback);
            return manager;
        }
    });

    /**
     * Each getter unwraps its Lazy, so calling one is what triggers the manager's creation and
     * initialisation.
     */
    private FacebookManager getFacebookManager() {
        return facebookManager.getValue();
    }

    private GoogleManager getGoogleManager() {
        return googleManager.getValue();
    }

    private PlayGamesManager getPlayGameManager() {
        return playGameManager.getValue();
    }

    private NaverManager getNaverManager() {
        return naverManager.getValue();
    }

    private TwitterManager getTwitterManager() {
        return twitterManager.getValue();
    }

    private LineManager getLineManager() {
        return lineManager.getValue();
    }

    private VkManager getVkManager() {
        return vkManager.getValue();
    }

    private TapTapManager getTapTapManager() {
        return tapTapManager.getValue();
    }

    private AppleManager getAppleManager() {
        return appleManager.getValue();
    }

    /**
     * Assigned only in initViews and released in onStop; it is null until onCreateView has run,
     * and onLoginClicked handles that case by treating the input as empty.
     */
    private LoginInputHelper loginHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported in onCreate, so it fires once per fragment creation rather than every time the
        // view is recreated.
        EventReporter.onLoginPageOpened();
    }

    /**
     * Also reached from the exit button wired in initViews; it reports the close, cancels through
     * LoginManager, notifies the presenter only if one is set, and always returns true.
     */
    @Override
    public boolean onBackPressed() {
        EventReporter.onLoginPageClosed();
        LoginManager.INSTANCE.cancelLogin();
        if (presenter != null) {
            presenter.onClose();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same request code, result code and intent go to every enabled provider in turn,
        // which also creates those managers' lazies even if their buttons were never tapped;
        // dismissLoading follows any result while Google is enabled, clearing the spinner that the
        // Google click shows.
        super.onActivityResult(requestCode, resultCode, data);
        if (LoginConfig.googleLoginEnabled) {
            getGoogleManager().onActivityResult(requestCode, resultCode, data);
            dismissLoading();
        }
        if (LoginConfig.facebookLoginEnabled) {
            getFacebookManager().onActivityResult(requestCode, resultCode, data);
        }
        if (LoginConfig.twitterLoginEnabled) {
            getTwitterManager().onActivityResult(requestCode, resultCode, data);
        }
        if (LoginConfig.lineLoginEnabled) {
            getLineManager().onActivityResult(requestCode, resultCode, data);
        }
        if (LoginConfig.vkLoginEnabled) {
            getVkManager().onActivityResult(requestCode, resultCode, data);
        }
        if (LoginConfig.playGamesLoginEnabled) {
            getPlayGameManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // checkAgreement returns true when the user has not accepted the terms, so true means stop
        // here; a toast has already been shown.
        if (checkAgreement()) {
            return;
        }
        int id = v.getId();
        // Two or three view ids map to the same action, for example the guest row item and the
        // guest icon, so whichever variant updateButtonVisibility leaves visible behaves the same.
        if (id == R.id.ll_guest_login_new || id == R.id.ib_guest) {
            presenter.onGuestLogin();
        } else if (id == R.id.ll_fb_login_new || id == R.id.ll_fb_login ||
                id == R.id.ib_facebook) {
            EventReporter.onFacebookLoginClick();
            getFacebookManager().login(getActivity());
        } else if (id == R.id.ib_google || id == R.id.ll_google_login) {
            EventReporter.onGoogleLoginClick();
            // The loading indicator is shown before Google login starts and is dismissed in
            // onActivityResult.
            showLoading("");
            getGoogleManager().login(getActivity());
        }
    }

    /**
     * View references are filled by initViews; any of them can be null when the inflated layout
     * lacks that id, which is why every use below is guarded.
     */
    private View parentView;
    private ImageView logoView;
    private TextView titleView;
    private TextView forgotView;
    private TextView registerView;
    private TextView loginButton;
    private ImageButton facebookButton;
    private ImageButton naverButton;
    private ImageButton twitterButton;
    private ImageButton lineButton;
    private ImageButton vkButton;
    private ImageButton appleButton;
    private ImageButton playGameButton;
    private ImageButton taptapButton;
    private ImageButton qooButton;
    private ImageButton googleButton;
    private ImageButton guestButton;

    private LinearLayout googleLayout;
    private LinearLayout facebookLayout;
    private LinearLayout guestLayout;
    private LinearLayout guestAndFbLayout;
    private LinearLayout facebookNewLayout;
    private TextView intervalView;
    private LinearLayout emailPasswordLayout;
    private LinearLayout forgotRegistLayout;
    private LinearLayout loginIbLayout;
    private TextView clauseContentView;
    private CheckBox agreeCheckBox;
    private LinearLayout agreementLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.parentView = inflater.inflate(R.layout.hw_fragment_login, container, false);
        initViews(parentView);
        bindClickListeners();
        initAgreement();
        return parentView;
    }

    private void initViews(View v) {
        // The input helper is built and wired before the fields are looked up; it keeps its own
        // view references for the account and password fields.
        LoginInputHelper helper = new LoginInputHelper(requireActivity(), v);
        helper.initViews();
        helper.initListeners();
        loginHelper = helper;
        this.logoView = v.findViewById(R.id.iv_login_logo);
        this.titleView = v.findViewById(R.id.tv_title);
        this.forgotView = v.findViewById(R.id.tv_forgot);
        this.registerView = v.findViewById(R.id.tv_register);
        this.loginButton = v.findViewById(R.id.btn_login);
        this.facebookButton = v.findViewById(R.id.ib_facebook);
        this.naverButton = v.findViewById(R.id.ib_naver);
        this.twitterButton = v.findViewById(R.id.ib_twitter);
        this.lineButton = v.findViewById(R.id.ib_line);
        this.vkButton = v.findViewById(R.id.ib_vk);
        this.appleButton = v.findViewById(R.id.ib_apple);
        this.playGameButton = v.findViewById(R.id.ib_playgame);
        this.taptapButton = v.findViewById(R.id.ib_taptap);
        this.qooButton = v.findViewById(R.id.ib_qoo);
        this.googleButton = v.findViewById(R.id.ib_google);

        this.guestButton = v.findViewById(R.id.ib_guest);

        this.googleLayout = v.findViewById(R.id.ll_google_login);
        this.facebookLayout = v.findViewById(R.id.ll_fb_login);
        this.guestLayout = v.findViewById(R.id.ll_guest_login_new);
        this.guestAndFbLayout = v.findViewById(R.id.ll_guest_and_fb);
        this.facebookNewLayout = v.findViewById(R.id.ll_fb_login_new);
        this.intervalView = v.findViewById(R.id.interval_tv);

        this.emailPasswordLayout = v.findViewById(R.id.email_password_layout);
        this.forgotRegistLayout = v.findViewById(R.id.ll_forgot_regist);
        this.loginIbLayout = v.findViewById(R.id.layout_login_ib);

        this.clauseContentView = v.findViewById(R.id.tv_clause_content);
        this.agreeCheckBox = v.findViewById(R.id.cb_agree);
        this.agreementLayout = v.findViewById(R.id.ll_agreement);

        // The exit view is optional; when present, it reuses onBackPressed so closing by button
        // and closing by back press run the same steps.
        View exitView = v.findViewById(R.id.ib_exit);
        if (exitView != null) {
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginFragment.this.onBackPressed();
                }
            });
        }

        // getIdentifier looks up a drawable by name in the host app's package and returns 0 when
        // none exists, in which case the layout's own background stays.
        int bg = getResources().getIdentifier("bg_login_hw", "drawable", requireActivity().getPackageName());
        if (bg != 0) {
            FrameLayout bgLayout = v.findViewById(R.id.frame_login);
            if (bgLayout != null) {
                bgLayout.setBackgroundResource(bg);
            }
        }
        // The logo and the title are driven by the same flag in opposite directions, so exactly
        // one of them is visible: showLogo true shows the logo and hides the title.
        ImageView imageView = this.logoView;
        if (imageView != null) {
            imageView.setVisibility(UiConfig.getInstance().showLogo ? View.VISIBLE : View.GONE);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setVisibility(UiConfig.getInstance().showLogo ? View.GONE : View.VISIBLE);
        }
        // Each provider control becomes visible only when its LoginConfig flag is set; the Google
        // control here is the wide row layout, not the icon.
        LinearLayout linearLayout = this.googleLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(LoginConfig.googleLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton = this.guestButton;
        if (imageButton != null) {
            imageButton.setVisibility(LoginConfig.guestLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton2 = this.twitterButton;
        if (imageButton2 != null) {
            imageButton2.setVisibility(LoginConfig.twitterLoginEnabled ? View.VISIBLE : View.GONE);
        }

        ImageButton imageButton3 = this.facebookButton;
        if (imageButton3 != null) {
            imageButton3.setVisibility(LoginConfig.facebookLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton4 = this.naverButton;
        if (imageButton4 != null) {
            imageButton4.setVisibility(LoginConfig.naverLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton5 = this.lineButton;
        if (imageButton5 != null) {
            imageButton5.setVisibility(LoginConfig.lineLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton6 = this.vkButton;
        if (imageButton6 != null) {
            imageButton6.setVisibility(LoginConfig.vkLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton7 = this.appleButton;
        if (imageButton7 != null) {
            imageButton7.setVisibility(LoginConfig.appleLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton8 = this.playGameButton;
        if (imageButton8 != null) {
            imageButton8.setVisibility(LoginConfig.playGamesLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton9 = this.taptapButton;
        if (imageButton9 != null) {
            imageButton9.setVisibility(LoginConfig.tapTapLoginEnabled ? View.VISIBLE : View.GONE);
        }
        ImageButton imageButton10 = this.qooButton;
        if (imageButton10 != null) {
            imageButton10.setVisibility(LoginConfig.qooLoginEnabled ? View.VISIBLE : View.GONE);
        }

        // With email login hidden, the form, the forgot/register links and the login button all
        // go, and a second named drawable is tried; if it exists, it replaces any background set
        // above.
        if (LoginConfig.hideEmailLogin) {
            LinearLayout emailPasswordLayout = this.emailPasswordLayout;
            if (emailPasswordLayout != null) {
                emailPasswordLayout.setVisibility(View.GONE);
            }
            LinearLayout forgotRegistLayout = this.forgotRegistLayout;
            if (forgotRegistLayout != null) {
                forgotRegistLayout.setVisibility(View.GONE);
            }
            TextView textView4 = this.loginButton;
            if (textView4 != null) {
                textView4.setVisibility(View.GONE);
            }
            bg = getResources().getIdentifier("bg_automatic_hw", "drawable", requireActivity().getPackageName());
            if (bg != 0) {
                FrameLayout bgLayout = v.findViewById(R.id.frame_login);
                if (bgLayout != null) {
                    bgLayout.setBackgroundResource(bg);
                }
            }
        }
        // In landscape the method always returns early, so updateButtonVisibility runs only in
        // portrait and the landscape layout keeps the flag-based icon visibility.
        if (ViewUtils.isLandscape(requireContext())) {
            List<String> loginTypeList = LoginManager.INSTANCE.getInitInfo().loginTypes;
            // The layout is compacted when email login is shown and either the type list lacks
            // "13" and has at least two entries, or it has more than two; for example ["13","5"]
            // leaves it unchanged, while ["1","5"] or ["13","1","5"] compacts it.
            if (!LoginConfig.hideEmailLogin && ((!loginTypeList.contains("13") && loginTypeList.size() > 1) || loginTypeList.size() > 2)) {
                ImageView imageView2 = this.logoView;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                }
                TextView textView5 = this.titleView;
                if (textView5 != null) {
                    textView5.setVisibility(View.GONE);
                }
                // In the compact landscape form, Google switches from the wide row to the small
                // icon to save vertical space.
                if (LoginConfig.googleLoginEnabled) {
                    ImageButton imageButton11 = this.googleButton;
                    if (imageButton11 != null) {
                        imageButton11.setVisibility(View.VISIBLE);
                    }
                    LinearLayout linearLayout2 = this.googleLayout;
                    if (linearLayout2 != null) {
                        linearLayout2.setVisibility(View.GONE);
                    }
                }
                return;
            }
            return;
        }
        updateButtonVisibility();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        LinearLayout linearLayout2 = this.googleLayout;
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(this);
        }

        // Google, guest and Facebook views route to this.onClick, whose id checks decide the
        // action; the remaining views use lambdas that pass the fragment to static handlers.
        ImageButton imageButton = this.googleButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(this);
        }

        ImageButton imageButton2 = this.guestButton;
        if (imageButton2 != null) {
            imageButton2.setOnClickListener(this);
        }
        LinearLayout linearLayout3 = this.guestLayout;
        if (linearLayout3 != null) {
            linearLayout3.setOnClickListener(this);
        }

        ImageButton imageButton3 = this.facebookButton;
        if (imageButton3 != null) {
            imageButton3.setOnClickListener(this);
        }
        LinearLayout linearLayout4 = this.facebookLayout;
        if (linearLayout4 != null) {
            linearLayout4.setOnClickListener(this);
        }
        LinearLayout linearLayout5 = this.facebookNewLayout;
        if (linearLayout5 != null) {
            linearLayout5.setOnClickListener(this);
        }

        TextView textView = this.forgotView;
        if (textView != null) {
            textView.setOnClickListener(view -> onForgotClicked(this, view));
        }
        TextView textView2 = this.registerView;
        if (textView2 != null) {
            textView2.setOnClickListener(view -> onRegisterClicked(this, view));
        }
        TextView textView3 = this.loginButton;
        if (textView3 != null) {
            // Only the email login button is wrapped in ThrottledClickListener; onLoginClicked
            // also makes it non-clickable after a submit.
            textView3.setOnClickListener(new ThrottledClickListener(view -> onLoginClicked(this, view)));
        }
        ImageButton imageButton4 = this.playGameButton;
        if (imageButton4 != null) {
            imageButton4.setOnClickListener(view -> onPlayGameClicked(this, view));
        }
        ImageButton imageButton5 = this.naverButton;
        if (imageButton5 != null) {
            imageButton5.setOnClickListener(view -> onNaverClicked(this, view));
        }
        ImageButton imageButton6 = this.twitterButton;
        if (imageButton6 != null) {
            imageButton6.setOnClickListener(view -> onTwitterClicked(this, view));
        }
        ImageButton imageButton7 = this.lineButton;
        if (imageButton7 != null) {
            imageButton7.setOnClickListener(view -> onLineClicked(this, view));
        }
        ImageButton imageButton8 = this.vkButton;
        if (imageButton8 != null) {
            imageButton8.setOnClickListener(view -> onVkClicked(this, view));
        }
        ImageButton imageButton9 = this.appleButton;
        if (imageButton9 != null) {
            imageButton9.setOnClickListener(view -> onAppleClicked(this, view));
        }
        ImageButton imageButton11 = this.taptapButton;
        if (imageButton11 != null) {
            imageButton11.setOnClickListener(view -> onTapTapClicked(this, view));
        }
        ImageButton imageButton12 = this.qooButton;
        if (imageButton12 != null) {
            imageButton12.setOnClickListener(view -> onQooClicked(this, view));
        }
        // One listener is shared by all icon buttons: it dims the pressed icon and returns false,
        // so the event is not consumed and the click listener still fires.
        View.OnTouchListener touchListener = (v, motionEvent) -> onTouchAlpha(v, motionEvent);
        ImageButton imageButton13 = this.googleButton;
        if (imageButton13 != null) {
            imageButton13.setOnTouchListener(touchListener);
        }
        ImageButton imageButton14 = this.guestButton;
        if (imageButton14 != null) {
            imageButton14.setOnTouchListener(touchListener);
        }
        ImageButton imageButton15 = this.facebookButton;
        if (imageButton15 != null) {
            imageButton15.setOnTouchListener(touchListener);
        }
        ImageButton imageButton16 = this.naverButton;
        if (imageButton16 != null) {
            imageButton16.setOnTouchListener(touchListener);
        }
        ImageButton imageButton17 = this.lineButton;
        if (imageButton17 != null) {
            imageButton17.setOnTouchListener(touchListener);
        }
        ImageButton imageButton18 = this.twitterButton;
        if (imageButton18 != null) {
            imageButton18.setOnTouchListener(touchListener);
        }
        ImageButton imageButton19 = this.vkButton;
        if (imageButton19 != null) {
            imageButton19.setOnTouchListener(touchListener);
        }
        ImageButton imageButton20 = this.appleButton;
        if (imageButton20 != null) {
            imageButton20.setOnTouchListener(touchListener);
        }
        ImageButton imageButton21 = this.playGameButton;
        if (imageButton21 != null) {
            imageButton21.setOnTouchListener(touchListener);
        }
        ImageButton imageButton22 = this.taptapButton;
        if (imageButton22 != null) {
            imageButton22.setOnTouchListener(touchListener);
        }
        ImageButton imageButton23 = this.qooButton;
        if (imageButton23 != null) {
            imageButton23.setOnTouchListener(touchListener);
        }
    }

    // Chooses between the large Facebook button, the combined guest/Facebook row and the small icons
    private void updateButtonVisibility() {
        // The large Facebook button needs both the provider flag and the SDK config option; when
        // chosen, the Facebook icon is hidden so Facebook appears only once.
        if (LoginConfig.facebookLoginEnabled &&
                SdkManager.getInstance().getSdkConfig().showFacebookLargeBtn()) {
            LinearLayout facebookLayout = this.facebookLayout;
            if (facebookLayout != null) {
                facebookLayout.setVisibility(View.VISIBLE);
            }
            ImageButton imageButton = this.facebookButton;
            if (imageButton != null) {
                imageButton.setVisibility(View.GONE);
            }
        }

        // This reads the current visibility rather than the branch above, so a Facebook layout
        // that is already visible from the layout file also stops the rest of the method.
        if (this.facebookLayout != null && this.facebookLayout.getVisibility() == View.VISIBLE) return;

        List<String> loginTypeList = LoginManager.INSTANCE.getInitInfo().loginTypes;
        boolean isFacebookEnabled = LoginConfig.facebookLoginEnabled;
        boolean isGuestEnabled = LoginConfig.guestLoginEnabled;
        // The combined guest/Facebook row is used only when there are at most three login types
        // and guest or Facebook is enabled; for example, five types leaves only the small icons.
        if (loginTypeList.size() <= 3 && (isFacebookEnabled || isGuestEnabled)) {
            LinearLayout linearLayout = this.guestAndFbLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }

            // Inside the row, an enabled guest login hides the guest icon and keeps the row item,
            // while a disabled one removes the row item; Facebook below follows the same rule.
            if (LoginConfig.guestLoginEnabled) {
                ImageButton imageButton = this.guestButton;
                if (imageButton != null) {
                    imageButton.setVisibility(View.GONE);
                }
            } else {
                LinearLayout linearLayout2 = this.guestLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.GONE);
                }
            }

            if (LoginConfig.facebookLoginEnabled) {
                ImageButton imageButton2 = this.facebookButton;
                if (imageButton2 != null) {
                    imageButton2.setVisibility(View.GONE);
                }
            } else {
                LinearLayout linearLayout3 = this.facebookNewLayout;
                if (linearLayout3 != null) {
                    linearLayout3.setVisibility(View.GONE);
                }
            }

            // The divider between the two row items shows only when both the guest item and the
            // new Facebook item are visible.
            LinearLayout linearLayout4 = this.guestLayout;
            boolean guestVisible = linearLayout4 != null && linearLayout4.getVisibility() == View.VISIBLE;
            LinearLayout linearLayout5 = this.facebookNewLayout;
            if (guestVisible && linearLayout5 != null && linearLayout5.getVisibility() == View.VISIBLE) {
                TextView intervalTv = this.intervalView;
                if (intervalTv != null) {
                    intervalTv.setVisibility(View.VISIBLE);
                }
            } else {
                TextView intervalTv2 = this.intervalView;
                if (intervalTv2 != null) {
                    intervalTv2.setVisibility(View.GONE);
                }
            }

            // When only Facebook remains in the row, the row is replaced by the large Facebook
            // layout; for example, guest disabled and Facebook enabled with two login types hides
            // the guest item, finds the Facebook item visible, and swaps in the large button.
            LinearLayout guestLayout = this.guestLayout;
            boolean guestGone = guestLayout != null && guestLayout.getVisibility() == View.GONE;
            if (guestGone) {
                LinearLayout facebookNewLayout = this.facebookNewLayout;
                boolean isFacebook = facebookNewLayout != null && facebookNewLayout.getVisibility() == View.VISIBLE;
                if (isFacebook) {
                    LinearLayout guestAndFbLayout = this.guestAndFbLayout;
                    if (guestAndFbLayout != null) {
                        guestAndFbLayout.setVisibility(View.GONE);
                    }

                    LinearLayout facebookLayout = this.facebookLayout;
                    if (facebookLayout != null) {
                        facebookLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With more than three login types or neither provider enabled, the combined row is
            // hidden and each provider keeps its icon as set in initViews.
            LinearLayout linearLayout6 = this.guestAndFbLayout;
            if (linearLayout6 != null) {
                linearLayout6.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when login must be blocked; a missing checkbox never blocks, and initAgreement
     * forces the box checked when the terms are not shown.
     */
    private boolean checkAgreement() {
        if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
            ToastUtils.INSTANCE.show(getActivity(), getString(R.string.sdk_agreement_content3));
            return true;
        }
        return false;
    }

    private void initAgreement() {
        // LoginStateHolder is reset on every view creation, before the checkbox state is restored.
        LoginStateHolder.Instance.reset();
        // When terms and privacy are shown, the checkbox restores the persisted choice; otherwise
        // the row is hidden and the box is forced checked so checkAgreement always passes.
        if (SdkManager.getInstance().getSdkConfig().showLoginServicesAndPrivacyPolicy()) {
            if (agreementLayout != null) {
                agreementLayout.setVisibility(View.VISIBLE);
            }
            ViewUtils.setAgreementText(requireActivity(), this.clauseContentView);
            if (agreeCheckBox != null) {
                agreeCheckBox.setChecked(PreferenceUtils.isAgreementChecked(requireContext()));
            }
        } else {
            if (agreementLayout != null) {
                agreementLayout.setVisibility(View.GONE);
            }
            if (agreeCheckBox != null) {
                agreeCheckBox.setChecked(true);
            }
        }
        if (agreeCheckBox != null) {
            // The listener is attached after the initial setChecked, so restoring or forcing the
            // value does not write back to preferences; only user changes are persisted.
            agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAgreeChanged(this, buttonView, isChecked));
        }
    }

    /**
     * Pressing sets alpha to 0.6 and release or cancel restores 1.0; other actions such as MOVE
     * leave the alpha as it is.
     */
    private static boolean onTouchAlpha(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1.0f);
        }
        return false;
    }

    private static void onAgreeChanged(LoginFragment fragment, CompoundButton buttonView, boolean isChecked) {
        // Saves every change at once, so the choice survives into the next time initAgreement
        // runs.
        PreferenceUtils.setAgreementChecked(fragment.requireContext(), isChecked);
    }

    private static void onForgotClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.presenter.onForgotPassword();
        }
    }

    private static void onRegisterClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.presenter.onRegister();
        }
    }

    /**
     * An empty or missing account or password returns silently with the button still clickable;
     * otherwise the presenter gets the credentials and the button stays disabled until
     * onMessageEvent receives a login failure.
     */
    private static void onLoginClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            String password = null;
            LoginInputHelper helper = fragment.loginHelper;
            String account = helper == null ? null : helper.getAccount();
            if (helper != null) {
                password = helper.getPassword();
            }
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                return;
            }
            fragment.presenter.login(account, password);
            if (fragment.loginButton != null) {
                fragment.loginButton.setClickable(false);
            }
        }
    }

    private static void onPlayGameClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            // Play Games login takes no activity argument because the manager already holds the
            // activity from its constructor.
            fragment.getPlayGameManager().login();
        }
    }

    private static void onNaverClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            // getActivity may return null here if the fragment has detached, and that null is
            // passed to the manager unchanged.
            fragment.getNaverManager().login(fragment.getActivity());
        }
    }

    private static void onTwitterClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.getTwitterManager().login(fragment.getActivity());
        }
    }

    private static void onLineClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.getLineManager().login(fragment.getActivity());
        }
    }

    private static void onVkClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.getVkManager().login(fragment.getActivity());
        }
    }

    private static void onAppleClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            fragment.getAppleManager().login(fragment.getActivity());
        }
    }

    private static void onTapTapClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            // TapTap passes requireActivity, which throws when detached, instead of getActivity as
            // the other providers do.
            fragment.getTapTapManager().login(fragment.requireActivity());
        }
    }

    private static void onQooClicked(LoginFragment fragment, View view) {
        if (!fragment.checkAgreement()) {
            // Qoo is not held in a Lazy field: the singleton receives the activity and
            // loginCallback on every click, and the loading indicator shown here is not dismissed
            // in this fragment.
            fragment.showLoading("");
            QooManager.INSTANCE.login(fragment.requireActivity(), fragment.loginCallback);
        }
    }

    @Override
    public void onStop() {
        // Release runs before super.onStop; loginHelper is assigned again only when onCreateView
        // runs, not in any start callback.
        if (loginHelper != null) {
            loginHelper.release();
        }
        super.onStop();
    }

    /**
     * Delivered on the main thread, so touching the button is allowed; only the
     * "action.login_failed" action is handled, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessageEvent event) {
        if ("action.login_failed".equals(event.action)) {
            if (loginButton == null) {
                return;
            }
            // This undoes the setClickable(false) from onLoginClicked so the user can submit again
            // after a failed attempt.
            loginButton.setClickable(true);
        }
    }
}
