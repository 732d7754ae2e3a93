/*
 * Puts a draggable floating logo into the host activity's window and opens a row of menu entries
 * beside it. init builds the window params and attaches the view, and createView inflates the
 * layout, wires each entry to turnToIntent or to hide/show, and applies the AppConfig switch and
 * badge flags. Touches drag the window, then snap it to the left or right edge, record mIsRight
 * and restart the hide timer, while refreshFloatMenu mirrors the menu margins for that side.
 * FloatHideHandler shares mCanHide, mIsRight and the views, and dims and docks the logo when a
 * hide message arrives. destroy removes the window and cancels the Timer, so no other call should
 * follow it.
 */
package com.cy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.activity.CyUserinfoActivity;
import com.cy.config.AppConfig;

import java.util.Timer;
import java.util.TimerTask;

public class CYFloatView extends FrameLayout implements View.OnTouchListener {
    static final int HANDLER_TYPE_HIDE_LOGO = 100;
    /**
     * timerForHide sets this and FloatHideHandler clears it, so a hide message dims the logo at
     * most once per timer restart.
     */
    boolean mCanHide;
    Context mContext;
    /**
     * Becomes true once a move passes the 3 px threshold. The root click listener reads it to
     * ignore the click that still arrives at the end of a drag, because onTouch returns false.
     */
    boolean mDraging;
    private FrameLayout mFlFloatLogo;
    /**
     * Records which edge the logo last snapped to. refreshFloatMenu, onConfigurationChanged and
     * FloatHideHandler all read it.
     */
    boolean mIsRight;
    ImageView mIvFloatLogo;
    LinearLayout mLlFloatMenu;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Stays true until the first show() that finds the view hidden. Only that call resets the
     * logo, the alpha and the hide timer.
     */
    private boolean mShowLoader = true;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Holds the touch point inside the view at ACTION_DOWN. It is subtracted from raw screen
     * coordinates so the grabbed point stays under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private TextView mTvAccount;
    private TextView mTvFudian;
    TextView mTvKefu;
    TextView mTvLibao;
    private TextView mTvTuijian;
    /**
     * It is created during field initialisation, before init runs, so the no-argument Handler
     * binds to the looper of the thread that constructs this view.
     */
    final Handler mTimerHandler = new FloatHideHandler(this);
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWmParams;

    public CYFloatView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates the layout without a parent, finds each child by resource name through AppConfig,
     * wires the click handlers and then applies the config flags. Each entry whose switch is not
     * "1" becomes GONE. mTvLibao and mTvKefu each pick one of two backgrounds from their badge
     * flags.
     */
    private View createView(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(AppConfig.getResourceId(ctx, "cy_float_view", "layout"), null);
        this.mFlFloatLogo = (FrameLayout) view.findViewById(AppConfig.getResourceId(ctx, "float_view", "id"));
        this.mIvFloatLogo = (ImageView) view.findViewById(AppConfig.getResourceId(ctx, "float_view_icon_imageView", "id"));
        this.mLlFloatMenu = (LinearLayout) view.findViewById(AppConfig.getResourceId(ctx, "ll_menu", "id"));
        this.mTvAccount = (TextView) view.findViewById(AppConfig.getResourceId(ctx, "tv_account", "id"));
        this.mTvAccount.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CYFloatView.this.turnToIntent(AppConfig.accountUrl);
            }
        });
        this.mTvKefu = (TextView) view.findViewById(AppConfig.getResourceId(ctx, "tv_kefu", "id"));
        this.mTvKefu.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CYFloatView.this.turnToIntent(AppConfig.kefuUrl);
            }
        });
        // The root gets both a touch listener and a click listener, which works only because
        // onTouch returns false and lets the click through.
        view.setOnTouchListener(this);
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A drag release still produces a click, so the menu toggles only when no drag
                // happened since ACTION_DOWN.
                if (!CYFloatView.this.mDraging) {
                    if (!CYFloatView.this.mLlFloatMenu.isShown()) {
                        // Margins are mirrored for the current edge before the menu becomes
                        // visible, so it opens on the correct side.
                        CYFloatView.this.refreshFloatMenu(CYFloatView.this.mIsRight);
                        CYFloatView.this.mLlFloatMenu.setVisibility(View.VISIBLE);
                    } else {
                        CYFloatView.this.mLlFloatMenu.setVisibility(View.GONE);
                    }
                    // Any toggle, opening or closing, restarts the hide countdown.
                    CYFloatView.this.timerForHide();
                }
            }
        });
        this.mTvLibao = (TextView) view.findViewById(AppConfig.getResourceId(ctx, "tv_libao", "id"));
        this.mTvLibao.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CYFloatView.this.turnToIntent(AppConfig.libaoUrl);
            }
        });
        // Measures the inflated tree at its natural size, with no constraints, before it is
        // attached to any window.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.mTvTuijian = (TextView) view.findViewById(AppConfig.getResourceId(ctx, "tv_tuijian", "id"));
        this.mTvTuijian.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CYFloatView.this.turnToIntent(AppConfig.tuijianUrl);
            }
        });
        this.mTvFudian = (TextView) view.findViewById(AppConfig.getResourceId(ctx, "tv_fudian", "id"));
        this.mTvFudian.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // When the float view is shown, this entry just hides it. Otherwise it shows a
                // long toast, waits 500 ms on the calling thread and calls show().
                if (CYFloatView.this.isShown()) {
                    CYFloatView.this.hide();
                    return;
                }
                Toast.makeText(CYFloatView.this.mContext, "此功能由Example提供", Toast.LENGTH_LONG).show();
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CYFloatView.this.show();
            }
        });
        // Each switch must equal the exact string "1". Any other value, including an empty one,
        // hides that entry.
        if (!AppConfig.accountSwitch.equals("1")) {
            this.mTvAccount.setVisibility(View.GONE);
        }
        if (!AppConfig.libaoSwitch.equals("1")) {
            this.mTvLibao.setVisibility(View.GONE);
        }
        if (!AppConfig.kefuSwitch.equals("1")) {
            this.mTvKefu.setVisibility(View.GONE);
        }
        if (!AppConfig.tuijianSwitch.equals("1")) {
            this.mTvTuijian.setVisibility(View.GONE);
        }
        // A badge value of "1" selects the cy_libaor background, and any other value selects
        // cy_libaot. The kefu entry below follows the same rule.
        if (AppConfig.libaoBadge.equals("1")) {
            this.mTvLibao.setBackgroundResource(AppConfig.getResourceId(this.mContext, "cy_libaor", "drawable"));
        } else {
            this.mTvLibao.setBackgroundResource(AppConfig.getResourceId(this.mContext, "cy_libaot", "drawable"));
        }
        if (AppConfig.kefuBadge.equals("1")) {
            this.mTvKefu.setBackgroundResource(AppConfig.getResourceId(this.mContext, "cy_kefur", "drawable"));
        } else {
            this.mTvKefu.setBackgroundResource(AppConfig.getResourceId(this.mContext, "cy_kefut", "drawable"));
        }
        return view;
    }

    /**
     * The context must be an Activity, because its window manager is taken by a cast. Any
     * exception inside the try, that cast included, is swallowed and leaves the view unattached,
     * while mTimer is still created afterwards.
     */
    private void init(Context context) {
        try {
            this.mContext = context;
            this.mWindowManager = ((Activity) this.mContext).getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            this.mWindowManager.getDefaultDisplay().getMetrics(metrics);
            this.mScreenWidth = metrics.widthPixels;
            this.mScreenHeight = metrics.heightPixels;
            this.mWmParams = new WindowManager.LayoutParams();
            // Gravity TOP|LEFT makes x and y count from the top-left corner, which the edge snapping
            // in onTouch relies on.
            this.mWmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
            this.mWmParams.format = PixelFormat.RGBA_8888;
            // A window with FLAG_NOT_FOCUSABLE never takes key focus, so key input keeps going to
            // the activity window underneath.
            this.mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            this.mWmParams.gravity = Gravity.TOP | Gravity.LEFT;
            // The height taken from the metrics is replaced by the display's getHeight value, and
            // the initial y is computed from this value.
            this.mScreenHeight = this.mWindowManager.getDefaultDisplay().getHeight();
            this.mWmParams.x = 0;
            // The logo starts at the left edge with its top at mid-height. For example, a height
            // of 1920 gives y = 960.
            this.mWmParams.y = this.mScreenHeight / 2;
            this.mWmParams.width = LayoutParams.WRAP_CONTENT;
            this.mWmParams.height = LayoutParams.WRAP_CONTENT;
            // The inflated layout becomes this frame's child before the frame itself is added to
            // the window manager with mWmParams.
            addView(createView(context));
            this.mWindowManager.addView(this, this.mWmParams);
        } catch (Exception e) {
        }
        // Created outside the try so that timerForHide can still schedule even if attaching
        // failed.
        this.mTimer = new Timer();
    }

    /**
     * Mirrors the logo gravity and the menu margins for the docked side. With i = 4 dp and j = 45
     * dp at density 2.0, i = 8 px, j = 90 px and i * 4 = 32 px. Docked right, mTvAccount gets a 32
     * px left margin and mTvFudian a 90 px right margin. Docked left, mTvAccount gets 90 px on the
     * left and mTvFudian 32 px on the right. The middle entries get i on both sides in either
     * case.
     */
    final void refreshFloatMenu(boolean isRight) {
        if (isRight) {
            // Inside a FrameLayout subclass, the unqualified LayoutParams means
            // FrameLayout.LayoutParams, so the logo's parent must be a FrameLayout for this cast
            // to hold.
            LayoutParams lp = (LayoutParams) this.mIvFloatLogo.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            this.mIvFloatLogo.setLayoutParams(lp);
            FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) this.mFlFloatLogo.getLayoutParams();
            logoParams.gravity = Gravity.RIGHT;
            this.mFlFloatLogo.setLayoutParams(logoParams);
            int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, this.mContext.getResources().getDisplayMetrics());
            int j = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F, this.mContext.getResources().getDisplayMetrics());
            // The menu entries must be direct children of a LinearLayout for these casts to hold.
            android.widget.LinearLayout.LayoutParams accountParams = (android.widget.LinearLayout.LayoutParams) this.mTvAccount.getLayoutParams();
            accountParams.rightMargin = i;
            accountParams.leftMargin = (i * 4);
            this.mTvAccount.setLayoutParams(accountParams);
            android.widget.LinearLayout.LayoutParams kefuParams = (android.widget.LinearLayout.LayoutParams) this.mTvKefu.getLayoutParams();
            kefuParams.rightMargin = i;
            kefuParams.leftMargin = i;
            this.mTvKefu.setLayoutParams(kefuParams);
            android.widget.LinearLayout.LayoutParams libaoParams = (android.widget.LinearLayout.LayoutParams) this.mTvLibao.getLayoutParams();
            libaoParams.rightMargin = i;
            libaoParams.leftMargin = i;
            this.mTvLibao.setLayoutParams(libaoParams);
            android.widget.LinearLayout.LayoutParams tuijianParams = (android.widget.LinearLayout.LayoutParams) this.mTvTuijian.getLayoutParams();
            tuijianParams.rightMargin = i;
            tuijianParams.leftMargin = i;
            this.mTvTuijian.setLayoutParams(tuijianParams);
            android.widget.LinearLayout.LayoutParams fudianParams = (android.widget.LinearLayout.LayoutParams) this.mTvFudian.getLayoutParams();
            fudianParams.rightMargin = j;
            fudianParams.leftMargin = i;
            this.mTvFudian.setLayoutParams(fudianParams);
        } else {
            LayoutParams lp = (LayoutParams) this.mIvFloatLogo.getLayoutParams();
            // Only the left-docked branch clears the logo's margins.
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.LEFT;
            this.mIvFloatLogo.setLayoutParams(lp);
            FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) this.mFlFloatLogo.getLayoutParams();
            logoParams.gravity = Gravity.LEFT;
            this.mFlFloatLogo.setLayoutParams(logoParams);
            int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, this.mContext.getResources().getDisplayMetrics());
            int j = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F, this.mContext.getResources().getDisplayMetrics());
            android.widget.LinearLayout.LayoutParams accountParams = (android.widget.LinearLayout.LayoutParams) this.mTvAccount.getLayoutParams();
            accountParams.rightMargin = i;
            accountParams.leftMargin = j;
            this.mTvAccount.setLayoutParams(accountParams);
            android.widget.LinearLayout.LayoutParams kefuParams = (android.widget.LinearLayout.LayoutParams) this.mTvKefu.getLayoutParams();
            kefuParams.rightMargin = i;
            kefuParams.leftMargin = i;
            this.mTvKefu.setLayoutParams(kefuParams);
            android.widget.LinearLayout.LayoutParams libaoParams = (android.widget.LinearLayout.LayoutParams) this.mTvLibao.getLayoutParams();
            libaoParams.rightMargin = i;
            libaoParams.leftMargin = i;
            this.mTvLibao.setLayoutParams(libaoParams);
            android.widget.LinearLayout.LayoutParams tuijianParams = (android.widget.LinearLayout.LayoutParams) this.mTvTuijian.getLayoutParams();
            tuijianParams.rightMargin = i;
            tuijianParams.leftMargin = i;
            this.mTvTuijian.setLayoutParams(tuijianParams);
            android.widget.LinearLayout.LayoutParams fudianParams = (android.widget.LinearLayout.LayoutParams) this.mTvFudian.getLayoutParams();
            fudianParams.rightMargin = (i * 4);
            fudianParams.leftMargin = i;
            this.mTvFudian.setLayoutParams(fudianParams);
        }
    }

    /**
     * WindowManager.removeView throws when the view was never added, for example after a failed
     * init. The exception is only printed.
     */
    private void removeFloatView() {
        try {
            this.mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the task stops its future runs, while the shared Timer stays usable for the next
     * schedule.
     */
    private void removeTimerTask() {
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.mTimerTask = null;
        }
    }

    /**
     * Sets mCanHide and replaces any pending task with a new HideTimerTask. The new task runs
     * first after 6000 ms and then every 3000 ms until removeTimerTask or destroy cancels it.
     */
    private void timerForHide() {
        this.mCanHide = true;
        if (this.mTimerTask != null) {
            try {
                this.mTimerTask.cancel();
                this.mTimerTask = null;
            } catch (Exception e) {
            }
        }
        // A TimerTask can be scheduled only once, so every restart needs a fresh instance.
        this.mTimerTask = new HideTimerTask(this);
        if (this.mCanHide) {
            this.mTimer.schedule(this.mTimerTask, 6000, 3000);
        }
    }

    /**
     * A null or empty url shows a short toast and returns. Otherwise CyUserinfoActivity starts
     * with the url in the "url" extra.
     */
    final void turnToIntent(final String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            Toast.makeText(this.mContext, "此功能暂未开通", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        // SINGLE_TOP hands the intent to an instance already on top instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", targetUrl);
        intent.setClass(this.mContext, CyUserinfoActivity.class);
        this.mContext.startActivity(intent);
    }

    /**
     * hide runs first, which queues a hide message. The window is then detached and the task and
     * Timer stopped, and removing messages last drops the queued hide message before the handler
     * can reach the detached view.
     */
    public void destroy() {
        hide();
        removeFloatView();
        removeTimerTask();
        if (this.mTimer != null) {
            this.mTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared.
            this.mTimer = null;
        }
        try {
            this.mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        } catch (Exception e) {
        }
    }

    /**
     * Makes the view GONE and queues a hide message, which FloatHideHandler acts on only while
     * mCanHide is set. The pending task is then cancelled, so no timer runs continue until the
     * next timerForHide.
     */
    public void hide() {
        setVisibility(View.GONE);
        Message msg = this.mTimerHandler.obtainMessage();
        msg.what = HANDLER_TYPE_HIDE_LOGO;
        this.mTimerHandler.sendMessage(msg);
        removeTimerTask();
    }

    /**
     * Re-reads the screen size so that the snap threshold in onTouch uses the new width, then
     * updates the window layout. Orientation values other than portrait and landscape leave x and
     * y as they were.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = new DisplayMetrics();
        this.mWindowManager.getDefaultDisplay().getMetrics(dm);
        this.mScreenWidth = dm.widthPixels;
        this.mScreenHeight = dm.heightPixels;
        int x = this.mWmParams.x;
        int y = this.mWmParams.y;
        // Portrait and landscape both keep a left-docked logo where it was and move a right-docked
        // one to the new screen width.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (!this.mIsRight) {
                    this.mWmParams.x = x;
                    this.mWmParams.y = y;
                    break;
                } else {
                    // A right-docked logo moves to the new width. For example, going from portrait
                    // at 1080 wide to landscape sets x = 1920, and y stays unchanged.
                    this.mWmParams.x = this.mScreenWidth;
                    this.mWmParams.y = y;
                    break;
                }
            case Configuration.ORIENTATION_LANDSCAPE:
                if (!this.mIsRight) {
                    this.mWmParams.x = x;
                    this.mWmParams.y = y;
                    break;
                } else {
                    this.mWmParams.x = this.mScreenWidth;
                    this.mWmParams.y = y;
                    break;
                }
        }
        this.mWindowManager.updateViewLayout(this, this.mWmParams);
    }

    /**
     * Cancels the hide task on every event. DOWN restores the logo and the opacity, MOVE drags the
     * window, and UP or CANCEL snaps it to an edge and re-arms the timer. Returning false lets the
     * view's click listener still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        removeTimerTask();
        // Raw coordinates are relative to the screen, while getX and getY are relative to the
        // view.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mTouchStartX = event.getX();
                this.mTouchStartY = event.getY();
                this.mIvFloatLogo.setImageResource(AppConfig.getResourceId(this.mContext, "cy_floatlogo", "drawable"));
                // Restores full opacity after FloatHideHandler dimmed the window to 0.7.
                this.mWmParams.alpha = 1.0f;
                this.mWindowManager.updateViewLayout(this, this.mWmParams);
                this.mDraging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap to the nearer screen edge
                if (this.mWmParams.x >= this.mScreenWidth / 2) {
                    this.mWmParams.x = this.mScreenWidth;
                    this.mIsRight = true;
                } else if (this.mWmParams.x < this.mScreenWidth / 2) {
                    this.mIsRight = false;
                    this.mWmParams.x = 0;
                }
                this.mIvFloatLogo.setImageResource(AppConfig.getResourceId(this.mContext, "cy_floatlogo", "drawable"));
                refreshFloatMenu(this.mIsRight);
                // Snapping re-arms the hide timer, which this method cancelled at its start.
                timerForHide();
                this.mWindowManager.updateViewLayout(this, this.mWmParams);
                this.mTouchStartY = 0.0f;
                this.mTouchStartX = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Moves only when the pointer is more than 3 px from the down point on both axes,
                // so a purely horizontal or vertical slide does not move the window. For example,
                // a start of (20, 30) and a raw point of (500, 800) give x = 480 and y = 770.
                if (Math.abs(this.mTouchStartX - moveX) > 3.0f && Math.abs(this.mTouchStartY - moveY) > 3.0f) {
                    this.mDraging = true;
                    this.mWmParams.x = (int) (x - this.mTouchStartX);
                    this.mWmParams.y = (int) (y - this.mTouchStartY);
                    this.mWindowManager.updateViewLayout(this, this.mWmParams);
                    // Any drag collapses the open menu.
                    this.mLlFloatMenu.setVisibility(View.GONE);
                    break;
                }
        }
        return false;
    }

    /**
     * Does nothing when the view is already VISIBLE. The first reveal also restores the logo and
     * the alpha and starts the hide timer. Later reveals only change visibility, because
     * mShowLoader stays false, and exceptions are swallowed.
     */
    public void show() {
        try {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
                if (this.mShowLoader) {
                    this.mIvFloatLogo.setImageResource(AppConfig.getResourceId(this.mContext, "cy_floatlogo", "drawable"));
                    this.mWmParams.alpha = 1.0f;
                    this.mWindowManager.updateViewLayout(this, this.mWmParams);
                    timerForHide();
                    this.mShowLoader = false;
                }
            }
        } catch (Exception e) {
        }
    }
}
