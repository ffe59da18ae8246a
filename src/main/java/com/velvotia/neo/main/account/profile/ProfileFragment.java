/*
 * Shows the signed-in user's profile screen: name, phone or email, avatar, credit balance and
 * subscription status. Each onResume asks the profile presenter for the profile, and its answer
 * arrives in profileLoaded, which fills the fields and the subscription section. The subscription
 * presenter also updates that section through onSubscriptionStatusFetched, and it is asked again
 * whenever a SubscriptionState or PaymentState event is posted on RxBus. Both presenters are built
 * in onCreate, the bus subscriptions are registered in onAttach, and onDetach tears down both.
 * Menu taps replace the profileRoot container with other fragments, open dialogs or start
 * activities, and the cached profile fields and paymentBundle carry data to them.
 */
package com.velvotia.neo.main.account.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.util.IabHelper;
import com.velvotia.legacy.view.widget.AskDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.account.profile.contract.GetProfileContract;
import com.velvotia.neo.main.account.profile.presenter.GetProfilePresenterImpl;
import com.velvotia.neo.main.account.profile.repo.model.Profile;
import com.velvotia.neo.main.account.profile.voucher.VoucherFragmentDialog;
import com.velvotia.neo.main.bookmark.BookmarkedActivity;
import com.velvotia.neo.main.monetize.charge.ChargeDialog;
import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;
import com.velvotia.neo.main.monetize.subscription.model.PaymentState;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionState;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionStatusResponse;
import com.velvotia.neo.main.monetize.subscription.presenter.SubscriptionContract;
import com.velvotia.neo.main.monetize.subscription.presenter.SubscriptionPresenterImpl;
import com.velvotia.neo.main.purchased.PurchasedFragment;
import com.velvotia.neo.main.transactions.TransactionsFragment;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.WelcomeHelper;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Serves as the view for both presenters; of their callbacks only profileLoaded and
 * onSubscriptionStatusFetched change the screen, while the payment-method and subscription-info
 * callbacks have empty bodies.
 */
public class ProfileFragment extends Fragment implements GetProfileContract.ProfileView, SubscriptionContract.SubscriptionView {

    private TextView tvFullName, tvPhoneNumber, btnCredit;
    private CardView cvUserBasicInfo;
    /**
     * Cached copies of the last profile, handed to the edit page; they stay null until
     * profileLoaded succeeds once.
     */
    private String avatarUrl, phone, mail, firstName, lastName, username;
    private MonoNetworkImageView imgAvatar;
    private LinearLayout creditLayout, paymentLayout;
    private SubscriptionContract.SubscriptionPresenter subscriptionPresenter;
    private ProgressBar prgProfile;
    private TextView subsStatusText;
    private View subsStatusLayout;
    private TextView txtExpirationDate;
    /**
     * Static, so the last seen expiration timestamp outlives this fragment instance and is shared
     * by every ProfileFragment in the process; setSubscriptionInfo compares new timestamps against
     * it.
     */
    private static String expirationDate;
    private GetProfileContract.GetProfilePresenter profilePresenter;
    /**
     * Filled in onAttach; onDetach unsubscribes each entry that is still active.
     */
    private List<Subscription> eventSubs = new ArrayList<>();
    /**
     * Arguments for SubscriptionDialog when the status text is tapped; setSubscriptionInfo
     * overwrites both keys once an expiration is known.
     */
    private Bundle paymentBundle = new Bundle();

    public ProfileFragment() {
        // Sets the REFRESH preference to true each time an instance is constructed.
        GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
    }

    /**
     * Passed to AccountActivator as its payment result callback; null unless
     * setPaymentResultListener was called first.
     */
    private Action1<IabHelper> payResult;

    public void setPaymentResultListener(Action1<IabHelper> listener) {
        payResult = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters get a Retrofit client for the same API base URL; they must exist before
        // onResume calls getProfile and before onDetach destroys them.
        subscriptionPresenter = new SubscriptionPresenterImpl(this, RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
        profilePresenter = new GetProfilePresenterImpl(this, RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
        // Defaults, so the dialog opens in its not-subscribed form with an empty title if it is
        // shown before any status arrives.
        paymentBundle.putBoolean(SubscriptionDialog.ARG_IS_SUBSCRIBED, false);
        paymentBundle.putString(SubscriptionDialog.ARG_TITLE, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the validUser preference to true every time the view is built.
        GeneralConstants.putBooleanPreference(getContext(), "validUser", true);

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        initLayout(view);
        setToolbar(view);
        TextUtil.setFonts(view);
        return view;
    }

    private void initLayout(View view) {
        TextUtil.setFonts(view);
        creditLayout = (LinearLayout) view.findViewById(R.id.credit_layout);
        paymentLayout = (LinearLayout) view.findViewById(R.id.payment_layout);
        subsStatusLayout = view.findViewById(R.id.llcancelSubscribe);
        txtExpirationDate = (TextView) view.findViewById(R.id.txtExpirationDate);
        subsStatusText = (TextView) view.findViewById(R.id.btnCancelSM);
        tvFullName = (TextView) view.findViewById(R.id.tvFullName);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
        btnCredit = (TextView) view.findViewById(R.id.btnCredit);
        imgAvatar = (MonoNetworkImageView) view.findViewById(R.id.imgAvatar);
        prgProfile = (ProgressBar) view.findViewById(R.id.prgProfile);
        cvUserBasicInfo = (CardView) view.findViewById(R.id.cvUserBasicInfo);
        LinearLayout llGiftCode = (LinearLayout) view.findViewById(R.id.llGiftCode);

        // Logout, bookmark and gift-code actions are wired to both a text item and its enclosing
        // row, so a tap on either runs the same handler.
        view.findViewById(R.id.txtLogout).setOnClickListener(v -> askForKillSession());
        view.findViewById(R.id.llLogout).setOnClickListener(v -> askForKillSession());
        view.findViewById(R.id.txtBookmark).setOnClickListener(v -> showBookmarks());
        view.findViewById(R.id.llBookmark).setOnClickListener(v -> showBookmarks());
        view.findViewById(R.id.txtTransactions).setOnClickListener(v -> showTransactions());
        view.findViewById(R.id.txtPurchased).setOnClickListener(v -> showPurchased());
        view.findViewById(R.id.btnEdit).setOnClickListener(v -> showEditProfilePage());
        view.findViewById(R.id.btnGiftCode).setOnClickListener(v -> showGiftCodeDialog());
        llGiftCode.setOnClickListener(v -> showGiftCodeDialog());
        // Both sections start hidden; setSubscriptionInfo shows the status section and
        // profileLoaded shows the payment section once server data arrives.
        subsStatusLayout.setVisibility(View.GONE);
        paymentLayout.setVisibility(View.GONE);

        setProfilePremium();

        AppUtils.isChaarkhunePayment();

        // When this check is true the credit row is made INVISIBLE, which keeps its space in the
        // layout; nothing in this class sets it back to VISIBLE.
        if (AppUtils.isCafeBazaarPayment()) {
            creditLayout.setVisibility(View.INVISIBLE);
        }

        // The charge dialog is shown through the child fragment manager, so it belongs to this
        // fragment.
        creditLayout.setOnClickListener(v -> {
            ChargeDialog.newInstance().show(getChildFragmentManager(), "");
        });
    }

    @Override
    public void handlePaymentMethodsError(String message) {


    }

    @Override
    public void paymentMethodsLoaded(CartResult cartResult) {

    }

    @Override
    public void subscriptionInfoLoaded(Charge charge) {

    }

    private void getSubscriptionsStatus() {
        // The answer comes back through onSubscriptionStatusFetched.
        subscriptionPresenter.getSubscriptionStatus();
    }

    private void showPurchased() {
        if (getActivity() != null) {
            // Replaces the activity's profileRoot content and records the step on the back stack,
            // so back returns here; nothing happens once the fragment has no activity.
            getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.profileRoot, new PurchasedFragment()).addToBackStack("purchased_fragment").commit();
        }
    }

    private void setProfilePremium() {
        // A tap first runs the account activation flow for "members"; the subscription dialog,
        // built from the current paymentBundle, is opened only from the success action handed to
        // that flow.
        subsStatusText.setOnClickListener(view -> {
            activateUser(() -> {
                SubscriptionDialog.newInstance(paymentBundle).show(getChildFragmentManager(), "");
            }, "members", getString(R.string.login_to_view));
        });
    }

    /**
     * Forwards to AccountActivator with no failure or OK action, no old-password confirmation, an
     * empty pay unit, the register label and the status last stored in UserStatusUtils. That
     * status is the 0 or 1 set by setSubscriptionInfo.
     */
    public void activateUser(Action0 successAction, String what, String requestOldPasswordDescription) {
        String confirmOldPassword = null;
        Action0 failedAction = null;
        Action0 okAction = null;
        String payUnit = "";
        AccountActivator.activate(what,
                getActivity(),
                getFragmentManager(),
                successAction,
                failedAction,
                okAction,
                payResult,
                payUnit,
                confirmOldPassword,
                requestOldPasswordDescription,
                "",
                getString(R.string.register),
                UserStatusUtils.getUserStatus(),0);
    }

    private void setToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.loginToolbar);

        TextView txtTitle = (TextView) view.findViewById(R.id.txtToolbarTitle);
        txtTitle.setText(R.string.profile);
        View backContainer = view.findViewById(R.id.back_container);
        ImageView mitBack = (ImageView) toolbar.findViewById(R.id.mitBack);
        // Pins the back button container to the parent's left edge by editing its existing params;
        // the cast requires the container to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backContainer.setLayoutParams(btnParams);
        mitBack.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        mitBack.setScaleType(ImageView.ScaleType.CENTER);
        mitBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    private void showBookmarks() {
        startActivity(new Intent(getContext(), BookmarkedActivity.class));
    }

    private void showEditProfilePage() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.profileRoot, EditProfileFragment.getInstance(phone, mail, username, firstName, lastName, null, avatarUrl))
                    .addToBackStack("edit_profile").commit();
        }
    }

    private void showTransactions() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.profileRoot, new TransactionsFragment())
                    .addToBackStack("transactions_fragment").commit();
        }
    }

    private void askForKillSession() {
        // Any fragment already tagged "dialog" is removed in the same transaction, so a repeated
        // tap replaces the earlier confirmation dialog instead of adding a second one; the
        // transaction is also added to the back stack.
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // Create and show the dialog.
            AskDialog newFragment = AskDialog.newInstance();
            newFragment.show(ft, "dialog");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Either event type triggers a fresh subscription status request, so the screen follows
        // purchases made in other dialogs; the returned subscriptions are kept for onDetach.
        eventSubs.add(RxBus.getInstance().register(SubscriptionState.class, subscriptionState -> {
            getSubscriptionsStatus();
        }));

        eventSubs.add(RxBus.getInstance().register(PaymentState.class, paymentState -> {
            getSubscriptionsStatus();
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen after returning from the edit, purchase or
        // transaction pages.
        getProfile();
    }

    /**
     * fetch profile from server
     */
    public void getProfile() {
        if (getContext() != null && isAdded()) {
            // The cache is cleared even when the device is offline and no request follows.
            ClientProvider.clearCache();
            if (AppUtils.isConnected(getContext())) {
                showProgress();
                profilePresenter.getProfile(getAuthCode());
            } else {
                showOfflineMessage();
            }
        }
    }

    /**
     * Falls back to "_" when no token is stored, so a logged-out user still sends a non-empty code
     * to the presenter.
     */
    private String getAuthCode() {
        String authCode = GeneralConstants.getToken(getContext());
        if (authCode == null || authCode.isEmpty()) {
            return "_";
        }
        return authCode;
    }


    public void setProfileValues(String userName, String firstName, String lastName, String phoneNumber, String mail) {
        cvUserBasicInfo.setVisibility(View.VISIBLE);
        // A null name part is concatenated as the text "null", e.g. first name "x" and null last
        // name gives "x null"; only an all-blank result falls back to the no-name text in
        // showUserInfo.
        String fullName = firstName + " " + lastName;
        showUserInfo(fullName, userName, phoneNumber, mail);

        this.phone = phoneNumber;
        this.mail = mail;
        this.username = userName;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    private void showUserInfo(String fullName, String userName, String phoneNumber, String email) {
        // matches("") is true only for an empty string, so after trim an all-whitespace name shows
        // the without_name text.
        tvFullName.setText(fullName.trim().matches("") ? getString(R.string.without_name) : fullName);
        tvPhoneNumber.setVisibility(View.GONE);
        // The phone number takes priority over email; if both are null or empty the line stays
        // hidden.
        if (phoneNumber != null && !phoneNumber.equals("")) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(phoneNumber);
        } else if (email != null && !email.equals("")) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(email);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the setup done in onCreate and onAttach.
        profilePresenter.destroy();
        subscriptionPresenter.destroy();
        for (Subscription subscription : eventSubs) {
            if (!subscription.isUnsubscribed()) subscription.unsubscribe();
        }
    }

    public void setAvatarValue(String url) {
        // A null or empty URL loads a fixed default address instead, while avatarUrl keeps the
        // original value for the edit page.
        imgAvatar.setImageUrl(url == null || url.matches("") ? "http://avatar.example" : url);
        this.avatarUrl = url;
    }

    public void showMessage(String message) {
        if (getActivity() != null) {
            // Both toast methods do nothing once the fragment has no activity.
            MonoToastViewer.showToast(getContext(), message, Toast.LENGTH_SHORT, getContext().getString(R.string.iran_sans));
        }
    }

    public void showOfflineMessage() {
        if (getActivity() != null) {
            MonoToastViewer.showToast(getContext(), R.string.you_are_offline, Toast.LENGTH_SHORT, getContext().getString(R.string.iran_sans));
        }
    }

    public void showProgress() {
        prgProfile.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        prgProfile.setVisibility(View.GONE);
    }

    @Override
    public void profileLoaded(Profile profile, Throwable error) {
        // Runs on success and on error; on error nothing else changes, so the previous values stay
        // on screen.
        hideProgress();
        if (error == null) {

            setAvatarValue(profile.getAvatar());
            setProfileValues(profile.getUsername(), profile.getFirstName(), profile.getLastName(), profile.getPhoneNumber(), profile.getEmail());
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.getDefault());
            // The subscription section is updated from the profile response as well as from the
            // separate status call.
            setSubscriptionInfo(profile.isSubscriber(), profile.getSubscription());

            if (profile.hasPayment()) {
                paymentLayout.setVisibility(View.VISIBLE);

                if (getActivity() != null && getActivity().getResources() != null) {
                    // The balance must be a numeric string in long range; anything else makes
                    // parseLong throw NumberFormatException.
                    String credit = nf.format(Long.parseLong(profile.getBalance()));
                    // The grouped number, e.g. "1,500,000" for balance "1500000" under an English
                    // default locale, is passed through TextUtil.toPersianNumber. The label is
                    // then built as the credit text, the number and the rial text, joined by
                    // spaces.
                    credit = TextUtil.toPersianNumber(credit);
                    btnCredit.setText(getString(R.string.credit).concat(" ").concat(credit).concat(" ").concat(getActivity().getResources().getString(R.string.rial)));
                }

            } else {
                // Without a payment the credit row is hidden but keeps its space, while the whole
                // payment section is removed from the layout.
                creditLayout.setVisibility(View.INVISIBLE);
                paymentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void routeToIntro() {
        // Clears the show-once welcome flag and finishes the host activity, then forces the
        // introduction screens through WelcomeHelper.
        GeneralConstants.putBooleanPreference(getContext(), "SHOW_WELCOME_ONLY_ONCE", false);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        showWelcome();
    }

    private void showWelcome() {
        FragmentActivity activity = getActivity();
        WelcomeHelper welcomeScreen = new WelcomeHelper(activity, IntroductionActivity.class);

        welcomeScreen.forceShow();
    }

    private void showGiftCodeDialog() {
        // Opens the voucher dialog with a null argument, tagged with its class name.
        VoucherFragmentDialog.newInstance(null).show(getChildFragmentManager(), VoucherFragmentDialog.class.getName());
    }

    @Override
    public void onSubscriptionStatusFetched(SubscriptionStatusResponse response) {
        // Uses the same path as the profile response, so both sources set the status identically.
        setSubscriptionInfo(response.isSubscriber(), response.getSubscription());
    }

    private void setSubscriptionInfo(boolean isMember, com.velvotia.neo.main.monetize.subscription.model.Subscription subscription) {
        // The subscriber state needs both a subscription object and the member flag; user status
        // becomes 0 here and 1 in the else branch, and activateUser passes that value on.
        if (subscription != null && isMember) {
            UserStatusUtils.setUserStatus(0);

            subsStatusLayout.setVisibility(View.VISIBLE);
            subsStatusText.setText(R.string.subscriber);

            if (subscription.getExpired() != null) {
                String text = subscription.getExpired().getText();
                txtExpirationDate.setText(text);

                // Only when an expiration is present does the dialog learn that the user is
                // subscribed, with the expiration text as its title.
                paymentBundle.putBoolean(SubscriptionDialog.ARG_IS_SUBSCRIBED, true);
                paymentBundle.putString(SubscriptionDialog.ARG_TITLE, text);

                // The first timestamp seen is only stored. If a later one differs, both are parsed
                // as longs and the toast shows only when the new value is larger: 1000 then 2000
                // shows it, 2000 then 1000 does not. An unchanged timestamp skips parsing.
                if (expirationDate == null) {
                    expirationDate = subscription.getExpired().getTimestamp();
                } else if (!expirationDate.equalsIgnoreCase(subscription.getExpired().getTimestamp())) {
                    // a later expiration than the one seen before means a purchase went through
                    try {
                        // If the stored value is non-numeric this throws before the reassignment,
                        // so that value stays stored. A non-numeric new value is stored first and
                        // then throws, so no toast appears.
                        long previous = Long.parseLong(expirationDate);
                        expirationDate = subscription.getExpired().getTimestamp();
                        long current = Long.parseLong(expirationDate);
                        if (previous < current)
                            Toast.makeText(getContext(), getResources().getString(R.string.purchase_success), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // timestamps that are not numbers are ignored
                    }
                }
            }
        } else {
            // Non-members, and members without a subscription object, see the subscribe prompt;
            // both branches make the section visible, so it appears after the first status update.
            UserStatusUtils.setUserStatus(1);
            subsStatusLayout.setVisibility(View.VISIBLE);
            subsStatusText.setText(R.string.subscribe);
        }
    }
}
