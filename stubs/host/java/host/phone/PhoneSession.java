// The phone for the start: the manifest's Application and launcher activity under Robolectric, the activity stack,
// started services, and the screen printed after each command read from standard input (see HELP).
package host.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneSession {
	static final String HELP = "commands: tap <id, text or type of a view without id> [n] | type <id> <text> | item <list id> <position> | check <id> | back [n]"
			+ " | hold <id or text> | pick <file> | dialog <button text> | swipe <pager id> [left|right] | refresh <id> [more] | shot <file.png> | wait <seconds> | push <title> <message>"
			+ " | open <activity or fragment class> [name=value|name='value' ...] | link <text of a web page link> [n] | quit";

	static class Screen {
		ActivityController<? extends Activity> c;
		Intent intent;
		int request;
	}

	final List<Screen> stack = new ArrayList<>();
	final Map<String, ServiceController<?>> services = new HashMap<>();
	Application app;
	ShadowLooper main;
	int toasts, startId;
	Intent asked; // the last outside request for a result (a gallery pick), answered by pick
	long lastSettle;

	@Test
	public void run() throws Exception {
		app = RuntimeEnvironment.getApplication();
		main = shadowOf(Looper.getMainLooper());
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		say("application: " + app.getClass().getName());
		keep(true);
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the phone plays any sound the app has, 1 s
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (launch == null)
			say("no launcher activity in the manifest");
		else
			run(() -> {
				startNew(launch, -1);
				return true;
			});
		settle(0);
		show();
		say(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty())
				continue;
			say("> " + line);
			if (line.equals("quit"))
				break;
			try {
				command(line);
				settle(0);
				show();
			} catch (Throwable e) {
				say("error: " + summary(e));
			}
			keep(false);
		}
		keep(false);
	}

	// the app's private data kept across runs of the start, as a phone keeps it: copied in before the launcher (the Application
	// reads none of it), out after each command
	void keep(boolean in) throws Exception {
		for (String d : new String[] { "shared_prefs", "databases", "files" }) {
			Path a = app.getDataDir().toPath().resolve(d), k = Paths.get(System.getProperty("phone.data", "target/phone-data"), d);
			Path from = in ? k : a, to = in ? a : k;
			if (Files.exists(to))
				try (Stream<Path> w = Files.walk(to)) {
					w.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
				}
			Files.createDirectories(to.getParent());
			if (Files.exists(from))
				try (Stream<Path> w = Files.walk(from)) {
					for (Path f : (Iterable<Path>) w::iterator)
						Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
				}
		}
	}

	void command(String line) throws Exception {
		String[] w = line.split("\\s+", 2);
		String rest = w.length > 1 ? w[1] : "";
		String[] p = rest.split("\\s+");
		switch (w[0]) {
		case "tap":
			click(find(rest, false));
			break;
		case "type": {
			String[] t = rest.split("\\s+", 2);
			View v = find(t[0], false);
			if (!(v instanceof EditText))
				throw new IllegalArgumentException(t[0] + " is not an edit field");
			v.requestFocus();
			((EditText) v).setText(t.length > 1 ? t[1] : "");
			break;
		}
		case "item":
			item(p[0], Integer.parseInt(p[1]));
			break;
		case "check": {
			View v = find(rest, false);
			if (!(v instanceof CompoundButton))
				throw new IllegalArgumentException(rest + " cannot be checked");
			if (((CompoundButton) v).isChecked())
				say("already checked");
			else
				v.performClick();
			break;
		}
		case "hold":
			find(rest, false).performLongClick();
			break;
		case "pick":
			if (asked == null)
				throw new IllegalStateException("nothing asks for a pick");
			shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(rest))));
			asked = null;
			break;
		case "back": // back n: n presses in a row, without waiting between them
			for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
				back();
				run(this::navigate);
			}
			break;
		case "dialog":
			if (windows().isEmpty() || !(windows().get(0)[1] instanceof Dialog))
				throw new IllegalStateException("no dialog open");
			click(find(rest, true));
			break;
		case "swipe": {
			View v = find(p[0], false);
			if (!(v instanceof ViewPager))
				throw new IllegalArgumentException(p[0] + " is not a pager");
			ViewPager pager = (ViewPager) v;
			// Unlike a finger swipe on a phone, no touch events are sent: the pager moves by
			// setCurrentItem with smooth scrolling. "right" goes back one page, and anything else
			// goes forward one.
			pager.setCurrentItem(pager.getCurrentItem() + (p.length > 1 && p[1].equals("right") ? -1 : 1), true);
			break;
		}
		case "refresh":
			refresh(find(p[0], false), p.length > 1 && p[1].equals("more"));
			break;
		case "shot":
			shot(new File(rest));
			break;
		case "wait":
			settle((long) (Double.parseDouble(rest) * 1000));
			break;
		case "push": {
			Method m;
			try {
				m = Class.forName("cn.jpush.android.api.JPushInterface").getMethod("deliver", Context.class, String.class,
						String.class, String.class);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("no push stand-in: JPushInterface.deliver(Context, String, String, String)");
			}
			String[] t = rest.split("\\s+", 2);
			m.invoke(null, app, t[0], t.length > 1 ? t[1] : "", null);
			break;
		}
		case "open": {
			Class<?> c;
			try {
				c = Class.forName(p[0]);
			} catch (ClassNotFoundException e) {
				c = Class.forName("com.mivitra." + p[0]);
			}
			Intent i = new Intent(app, c);
			Matcher m = Pattern.compile("(\\S+?)=('([^']*)'|\\S*)").matcher(rest.substring(p[0].length())); // name=value or name='value with spaces'
			while (m.find())
				i.putExtra(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
			if (Fragment.class.isAssignableFrom(c)) { // a fragment goes on the top screen's content, its extras as arguments
				Fragment f = (Fragment) c.getDeclaredConstructor().newInstance();
				f.setArguments(i.getExtras());
				((FragmentActivity) top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
			} else
				startNew(i, -1);
			break;
		}
		case "link": { // a tap on a link of a shown web page: the app's WebViewClient may take it, else the web view loads it
			List<Object[]> l = new ArrayList<>();
			String key = rest;
			int n = 0;
			for (int k = 0; k < 2 && l.isEmpty(); k++) {
				for (WebView v : webViews())
					for (String[] a : links(v))
						if (a[1].equals(key))
							l.add(new Object[] { v, a[0] });
				if (l.isEmpty() && key.matches(".+\\s\\d+")) {
					n = Integer.parseInt(key.substring(key.lastIndexOf(' ') + 1));
					key = key.substring(0, key.lastIndexOf(' '));
				}
			}
			if (n >= l.size())
				throw new IllegalArgumentException("no shown web page has a link " + rest);
			WebView v = (WebView) l.get(n)[0];
			String u = (String) l.get(n)[1];
			WebViewClient c = shadowOf(v).getWebViewClient();
			v.requestFocus();
			if (c == null)
				app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(u)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			else if (!c.shouldOverrideUrlLoading(v, u))
				v.loadUrl(u);
			break;
		}
		default:
			throw new IllegalArgumentException("unknown command; " + HELP);
		}
	}

	// ---- the activity stack and services

	Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
	}

	void startNew(Intent i, int request) throws Exception {
		String name = i.getComponent() == null ? null : i.getComponent().getClassName();
		if (name == null) {
			ResolveInfo ri = app.getPackageManager().resolveActivity(i, 0);
			// An intent that no activity of this package resolves is only printed, and kept for
			// pick when it asked for a result. Android would instead start the other app's
			// activity, or throw ActivityNotFoundException when none resolves.
			if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
				say("intent: " + i + (i.getData() == null ? "" : " " + i.getData()) + (i.getExtras() == null ? "" : " " + i.getExtras()));
				if (request >= 0)
					asked = i;
				return;
			}
			name = ri.activityInfo.name;
		}
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1), s = new Screen();
		s.intent = i;
		s.request = request;
		if (below != null)
			below.c.pause();
		try {
			s.c = Robolectric.buildActivity(cls, i).setup();
		} catch (RuntimeException e) {
			if (below != null)
				below.c.resume();
			throw e;
		}
		stack.add(s);
		say("opened " + name);
		if (below != null)
			below.c.saveInstanceState(new Bundle()).stop();
	}

	void closeFinished() {
		for (int k = stack.size() - 1; k >= 0; k--) {
			Screen s = stack.get(k);
			if (!s.c.get().isFinishing())
				continue;
			boolean wasTop = k == stack.size() - 1;
			stack.remove(k);
			say("closed " + s.c.get().getClass().getName());
			if (!wasTop) {
				s.c.destroy();
				continue;
			}
			s.c.pause();
			if (k > 0) {
				Screen b = stack.get(k - 1);
				b.c.restart();
				if (s.request >= 0) {
					ShadowActivity a = shadowOf(s.c.get());
					shadowOf(b.c.get()).receiveResult(s.intent, a.getResultCode(), a.getResultIntent());
				}
				b.c.resume();
			}
			s.c.stop().destroy();
			if (stack.isEmpty())
				say("all screens closed (open <activity> starts one)");
		}
	}

	// opens what the app started, runs started services, closes finished screens; true if anything happened
	boolean navigate() throws Exception {
		List<ShadowActivity.IntentForResult> started = new ArrayList<>();
		for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null;)
			started.add(0, r);
		shadowOf(app).clearNextStartedActivities();
		List<Intent> svc = new ArrayList<>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			svc.add(0, i);
		for (ShadowActivity.IntentForResult r : started)
			startNew(r.intent, r.requestCode);
		for (Intent i : svc) {
			String name = i.getComponent() != null ? i.getComponent().getClassName()
					: app.getPackageManager().resolveService(i, 0).serviceInfo.name;
			ServiceController<?> sc = services.get(name);
			if (sc == null)
				services.put(name, sc = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
			sc.withIntent(i).startCommand(0, ++startId);
			say("service started " + name);
		}
		boolean finishing = false, loaded = false;
		for (WebView w : webViews())
			loaded |= load(w);
		for (Screen s : stack)
			finishing |= s.c.get().isFinishing();
		if (finishing)
			closeFinished();
		return !started.isEmpty() || !svc.isEmpty() || finishing || loaded;
	}

	// ---- web pages

	static final Map<WebView, Object[]> pages = new WeakHashMap<>(); // per web view: {last URL load, last data load, base, page}

	// a web view's new load, as the phone's engine makes it: a URL fetched and the app's clients told, or the app's own HTML
	static boolean load(WebView w) {
		ShadowWebView s = shadowOf(w);
		Object[] p = pages.computeIfAbsent(w, k -> new Object[4]);
		String u = s.getLastLoadedUrl();
		ShadowWebView.LoadDataWithBaseURL d = s.getLastLoadDataWithBaseURL();
		// Unlike a phone's WebView, the page is only fetched as text and no script runs.
		// onPageStarted, a single onProgressChanged of 100 and onPageFinished follow at once, even
		// when fetch fails and gives null, where Android would report the failure through
		// onReceivedError.
		if (u != null && u != p[0]) { // a new load, even of the same address
			p[0] = p[2] = u;
			p[3] = fetch(u);
			if (s.getWebViewClient() != null)
				s.getWebViewClient().onPageStarted(w, u, null);
			if (s.getWebChromeClient() != null)
				s.getWebChromeClient().onProgressChanged(w, 100);
			if (s.getWebViewClient() != null)
				s.getWebViewClient().onPageFinished(w, u);
		} else if (d != null && d != p[1]) {
			// A loadDataWithBaseURL page is only recorded and calls no client method. Android's
			// WebView reports that page's start and finish to the WebViewClient just as it does
			// for a URL.
			p[1] = d;
			p[2] = d.baseUrl;
			p[3] = d.data;
		} else
			return false;
		return true;
	}

	// a page as the phone's network reaches it: the shop's own host (http or https) is the server that shop.domain names
	public static String fetch(String u) {
		try {
			if (System.getProperty("shop.domain") != null)
				u = u.replaceFirst("^https?://www\\.shop\\.example/", System.getProperty("shop.domain"));
			URLConnection c = new URL(u).openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(10000);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}

	// the links of a web view's page: {address, text}
	static List<String[]> links(WebView w) {
		List<String[]> l = new ArrayList<>();
		Object[] p = pages.get(w);
		if (p == null || p[3] == null)
			return l;
		Matcher m = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher((String) p[3]);
		while (m.find()) {
			String h = m.group(1);
			try {
				h = p[2] == null ? h : new URL(new URL((String) p[2]), h).toString();
			} catch (Exception e) {
			}
			l.add(new String[] { h, text(m.group(2)) });
		}
		return l;
	}

	static String text(String html) {
		return html.replaceAll("(?is)<head.*?</head>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	List<WebView> webViews() {
		List<WebView> l = new ArrayList<>();
		for (Object[] w : windows()) {
			List<Object[]> views = new ArrayList<>();
			collect((View) w[2], "", views);
			for (Object[] e : views)
				if (e[0] instanceof WebView)
					l.add((WebView) e[0]);
		}
		return l;
	}

	// ---- waiting for the app

	// runs the main looper (its clock follows real time) until the app's own threads and the looper are quiet
	void settle(long min) throws InterruptedException {
		long start = System.currentTimeMillis(), last;
		// On a phone the main looper runs all the time, but here it moves only inside settle. The
		// time spent waiting for the next command is caught up in one idleFor capped at 60000 ms,
		// so after 90 s of waiting for input only 60 s of delayed messages fall due.
		if (lastSettle > 0)
			run(() -> idleFor(Math.min(start - lastSettle, 60000)));
		last = System.currentTimeMillis();
		while ((System.currentTimeMillis() - last < 300 || System.currentTimeMillis() - start < min)
				&& System.currentTimeMillis() - start < min + 10000) {
			Thread.sleep(20);
			run(() -> idleFor(20)); // what this runs is looked at below before the loop may end
			if (run(() -> !main.isIdle() && idleFor(0)) | run(this::navigate) | run(this::frame) || busy())
				last = System.currentTimeMillis();
		}
		lastSettle = System.currentTimeMillis();
	}

	// what a drawn frame does for views that move by scrolling (drawers, scrollers): true while one moves
	boolean frame() {
		// On a phone, drawing a frame calls computeScroll through the view tree. Nothing is drawn
		// here, so scroll calls it on every view directly, and the frame counts as moving while
		// the hashed positions from where change.
		View d = top() == null ? null : top().getWindow().getDecorView();
		if (d == null)
			return false;
		long before = where(d);
		scroll(d);
		return where(d) != before;
	}

	static void scroll(View v) {
		v.computeScroll();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			scroll(((ViewGroup) v).getChildAt(i));
	}

	static long where(View v) {
		long h = v.getLeft() * 31L + v.getTop() * 17L + v.getScrollX() * 7L + v.getScrollY();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			h = h * 37 + where(((ViewGroup) v).getChildAt(i));
		return h;
	}

	boolean idleFor(long ms) {
		main.idleFor(Duration.ofMillis(ms));
		return true;
	}

	interface Step {
		boolean go() throws Exception;
	}

	// the step's answer (did anything happen); an app error is printed and counts as something
	static boolean run(Step s) {
		try {
			return s.go();
		} catch (Throwable e) {
			say("app error: " + summary(e));
			return true;
		}
	}

	boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			if (e.getKey() == Thread.currentThread())
				continue;
			boolean app = e.getKey().getClass().getName().startsWith("com.mivitra."), host = false; // an app thread not yet run has no frames
			for (StackTraceElement f : e.getValue()) {
				String c = f.getClassName();
				host |= c.startsWith("host.");
				app |= c.startsWith("com.mivitra.") || c.startsWith("com.nostra13.") || c.startsWith("com.baidu.") || c.startsWith("com.squareup.okhttp.Call");
			}
			if (app && !host || oneShotTimer(e.getKey()))
				return true;
		}
		return false;
	}

	// a java.util.Timer holding a scheduled one-shot task (repeating ones never end); needs --add-opens java.base/java.util
	static boolean oneShotTimer(Thread t) {
		if (!t.getClass().getName().equals("java.util.TimerThread"))
			return false;
		try {
			Object q = field(t, "queue");
			Object[] tasks = (Object[]) field(q, "queue");
			for (int i = 1; i <= (Integer) field(q, "size"); i++)
				if ((Long) field(tasks[i], "period") == 0 && (Integer) field(tasks[i], "state") == 1)
					return true;
		} catch (Exception e) {
		}
		return false;
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	// ---- what is shown

	// the windows, topmost first: {title, owner, root view}
	List<Object[]> windows() {
		List<Object[]> w = new ArrayList<>();
		Activity a = top();
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		if (p != null && p.isShowing() && (owner(p.getContentView().getContext()) == null || owner(p.getContentView().getContext()) == a))
			w.add(new Object[] { "popup:", p, p.getContentView() });
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && (owner(d.getContext()) == null || owner(d.getContext()) == a))
				w.add(w.size() > 0 && w.get(0)[1] == p ? 1 : 0,
						new Object[] { "dialog " + type(d) + ":", d, d.getWindow().getDecorView() });
		for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) // overlays the app adds (TYPE_PHONE and such)
			if (v.getLayoutParams() instanceof WindowManager.LayoutParams
					&& ((WindowManager.LayoutParams) v.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)
				w.add(new Object[] { "window " + type(v) + ":", v, v });
		if (a != null)
			w.add(new Object[] { "== " + a.getClass().getName(), a, a.getWindow().getDecorView() });
		return w;
	}

	static Activity owner(Context c) {
		while (!(c instanceof Activity) && c instanceof ContextWrapper)
			c = ((ContextWrapper) c).getBaseContext();
		return c instanceof Activity ? (Activity) c : null;
	}

	void show() {
		List<Object[]> w = windows();
		if (top() == null)
			say("== no screen");
		for (int i = w.size() - 1; i >= 0; i--) {
			say((String) w.get(i)[0]);
			List<Object[]> views = new ArrayList<>();
			collect((View) w.get(i)[2], "  ", views);
			for (Object[] e : views) {
				String l = line((View) e[0]);
				if (l != null)
					say(e[1] + l);
			}
		}
		if (ShadowToast.shownToastCount() != toasts) {
			toasts = ShadowToast.shownToastCount();
			String t = ShadowToast.getTextOfLatestToast();
			say("toast: " + (t != null ? t : texts(ShadowToast.getLatestToast().getView()).trim()));
		}
	}

	static String texts(View v) {
		String t = v instanceof TextView ? ((TextView) v).getText() + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			t += texts(((ViewGroup) v).getChildAt(i));
		return t;
	}

	static boolean shown(View v) {
		if (!v.isShown())
			return false;
		if (v.getGlobalVisibleRect(new Rect()) || v instanceof WebView) // the test host lays no WebView out
			return true;
		for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
			if (p instanceof ScrollView)
				return v.getWidth() > 0 && v.getHeight() > 0;
		return false;
	}

	// shown views in drawing order with their row label ("  [2] ")
	static void collect(View v, String row, List<Object[]> out) {
		if (!shown(v))
			return;
		out.add(new Object[] { v, row });
		if (!(v instanceof ViewGroup))
			return;
		ViewGroup g = (ViewGroup) v;
		for (int i = 0; i < g.getChildCount(); i++) {
			String r = row;
			if (v instanceof AdapterView) {
				int pos = ((AdapterView<?>) v).getFirstVisiblePosition() + i - headers(v);
				r = row + (pos < 0 ? "[header] " : pos >= rows(v) ? "[footer] " : "[" + pos + "] ");
			}
			collect(g.getChildAt(i), r, out);
		}
	}

	static int headers(View v) {
		return v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0;
	}

	static int rows(View v) {
		return ((AdapterView<?>) v).getCount() - headers(v) - (v instanceof ListView ? ((ListView) v).getFooterViewsCount() : 0);
	}

	static String line(View v) {
		String s = type(v) + idName(v);
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String c = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
			if (t.length() == 0 && t.getHint() != null)
				return s + ": " + c + "(hint) " + t.getHint();
			if (t.length() == 0 && v.getId() == View.NO_ID && c.isEmpty())
				return null;
			return s + ": " + c + t.getText().toString().replace('\n', ' ');
		}
		if (v instanceof WebView) { // its address (a URL load), the page's text and its links
			Object[] p = pages.get(v);
			if (p == null)
				return s;
			String t = p[3] == null ? "(page not reached)" : text((String) p[3]);
			t = (p[2] != null && p[2] == p[0] ? p[2] + " | " : "") + (t.length() > 300 ? t.substring(0, 300) + "..." : t);
			for (String[] a : links((WebView) v))
				t += "\n    link: " + a[1];
			return s + ": " + t;
		}
		if (v instanceof PullToRefreshBase)
			v = ((PullToRefreshBase<?>) v).getRefreshableView();
		else if (v instanceof AdapterView && v.getParent() != null && v.getParent().getParent() instanceof PullToRefreshBase)
			return null;
		if (v instanceof AdapterView)
			return s + " (" + rows(v) + " rows)";
		if (v.getId() == View.NO_ID || v instanceof ViewGroup && !v.isClickable())
			return null;
		return s;
	}

	static String type(Object o) {
		Class<?> c = o.getClass();
		while (c.getSimpleName().isEmpty())
			c = c.getSuperclass();
		return c.getSimpleName();
	}

	static String idName(View v) {
		try {
			return v.getId() == View.NO_ID || (v.getId() >>> 24) == 0 ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	// ---- acting on views

	// the shown view with that id name, else that text (or hint), in the topmost window that has one (or only in the topmost);
	// a trailing number n picks the n-th of several
	View find(String key, boolean topOnly) {
		List<View> m = matches(key, topOnly);
		int n = 0;
		if (m.isEmpty() && key.matches(".+\\s\\d+")) {
			int sp = key.lastIndexOf(' ');
			n = Integer.parseInt(key.substring(sp + 1));
			m = matches(key.substring(0, sp).trim(), topOnly);
		}
		if (n >= m.size())
			throw new IllegalArgumentException("nothing shown is called " + key);
		return m.get(n);
	}

	List<View> matches(String key, boolean topOnly) {
		List<Object[]> w = windows();
		List<View> ids = new ArrayList<>(), texts = new ArrayList<>();
		for (int i = 0; i < w.size() && ids.isEmpty() && texts.isEmpty() && (i == 0 || !topOnly); i++) {
			List<Object[]> views = new ArrayList<>();
			collect((View) w.get(i)[2], "", views);
			for (Object[] e : views) {
				View v = (View) e[0];
				if (idName(v).equals("#" + key))
					ids.add(v);
				else if (v.getId() == View.NO_ID && type(v).equals(key) || v instanceof TextView && (((TextView) v).getText().toString().trim().equals(key)
						|| ((TextView) v).length() == 0 && key.equals(String.valueOf(((TextView) v).getHint()))))
					texts.add(v);
			}
		}
		ids.addAll(texts);
		return ids;
	}

	// a tap: the view, or the first clickable one around it; inside a list row a tap on the row is an item click
	static void click(View v) {
		// No touch event is sent as a finger would send one; performClick or performItemClick is
		// called directly, so the view's touch listeners never see the tap.
		View c = v;
		while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView))
			c = (View) c.getParent();
		if (!c.isClickable() && c.getParent() instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) c.getParent();
			int pos = a.getPositionForView(c);
			a.performItemClick(c, pos, a.getItemIdAtPosition(pos));
		} else
			(c.isClickable() ? c : v).performClick();
	}

	void item(String id, int position) {
		View v = find(id, false);
		if (v instanceof PullToRefreshBase)
			v = ((PullToRefreshBase<?>) v).getRefreshableView();
		if (!(v instanceof AdapterView))
			throw new IllegalArgumentException(id + " is not a list");
		AdapterView<?> a = (AdapterView<?>) v;
		int pos = position + headers(a);
		if (position < 0 || pos >= a.getCount())
			throw new IllegalArgumentException(id + " has no row " + position);
		// A spinner row is chosen by setSelection alone, without the dropdown that a phone shows
		// first.
		if (a instanceof AbsSpinner) {
			a.setSelection(pos);
			return;
		}
		View row = a.getChildAt(pos - a.getFirstVisiblePosition());
		if (row == null)
			row = a.getAdapter().getView(pos, null, a);
		if (row.hasOnClickListeners()) // the row takes the tap itself, as on a phone
			row.performClick();
		else
			a.performItemClick(row, pos, a.getItemIdAtPosition(pos));
	}

	// a pull as PullToRefreshBase makes it on release: the state, then the listener; on a ScrollView a drag
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void refresh(View v, boolean up) throws Exception {
		if (v instanceof ScrollView) { // a drag ending at the bottom (more) or the top
			v.scrollTo(0, up ? ((ScrollView) v).getChildAt(0).getHeight() : 0);
			long t = SystemClock.uptimeMillis();
			float h = v.getHeight(), from = up ? h * 3 / 4 : h / 4, to = h - from;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
			for (int i = 1; i <= 2; i++) // the first move is the parent's to take the drag from a child
				v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 10, from + (to - from) * i / 2, 0));
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to, 0));
			return;
		}
		if (v.getParent() != null && v.getParent().getParent() instanceof PullToRefreshBase)
			v = (View) v.getParent().getParent();
		if (!(v instanceof PullToRefreshBase))
			throw new IllegalArgumentException(idName(v) + " is not a pull-to-refresh view");
		PullToRefreshBase r = (PullToRefreshBase) v;
		PullToRefreshBase.Mode m = r.getMode();
		if (m == PullToRefreshBase.Mode.DISABLED || m == PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY
				|| !(up ? m.showFooterLoadingLayout() : m.showHeaderLoadingLayout()))
			throw new IllegalStateException("it does not pull " + (up ? "up" : "down") + " (mode " + m + ")");
		Field f = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
		f.setAccessible(true);
		f.set(r, up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
		Method st = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class, boolean[].class);
		st.setAccessible(true);
		st.invoke(r, PullToRefreshBase.State.REFRESHING, new boolean[] { true });
		Object l = field(r, "mOnRefreshListener"), l2 = field(r, "mOnRefreshListener2");
		if (l != null)
			((PullToRefreshBase.OnRefreshListener) l).onRefresh(r);
		else if (l2 != null && up)
			((PullToRefreshBase.OnRefreshListener2) l2).onPullUpToRefresh(r);
		else if (l2 != null)
			((PullToRefreshBase.OnRefreshListener2) l2).onPullDownToRefresh(r);
	}

	void back() {
		List<Object[]> w = windows();
		if (w.isEmpty())
			throw new IllegalStateException("no screen");
		if (w.get(0)[1] instanceof View) // an overlay takes no keys
			w.remove(0);
		// The down and up events go straight to the top dialog, activity or window root, both
		// stamped with the same time, instead of passing through the system's input dispatch.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent e = new KeyEvent(t, t, action, KeyEvent.KEYCODE_BACK, 0);
			if (w.get(0)[1] instanceof Dialog)
				((Dialog) w.get(0)[1]).dispatchKeyEvent(e);
			else if (w.get(0)[1] instanceof Activity)
				((Activity) w.get(0)[1]).dispatchKeyEvent(e);
			else
				((View) w.get(0)[2]).getRootView().dispatchKeyEvent(e);
		}
	}

	// the activity's window with its dialogs and popup drawn over it
	void shot(File file) throws Exception {
		List<Object[]> w = windows();
		if (top() == null)
			throw new IllegalStateException("no screen");
		View d = top().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (int i = w.size() - 1; i >= 0; i--) {
			View r = ((View) w.get(i)[2]).getRootView();
			Rect at = new Rect();
			if (r != d && r.getLayoutParams() instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
				// Windows are placed only by their gravity and x/y offsets within the screen's
				// rectangle, not by a window manager's layout. A dim behind is drawn as a black
				// fill at dimAmount, so 0.6 gives alpha 153.
				Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, r.getWidth(), r.getHeight(),
						new Rect(0, 0, d.getWidth(), d.getHeight()), lp.x, lp.y, at);
				if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0)
					c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
			}
			c.save();
			c.translate(at.left, at.top);
			r.draw(c);
			c.restore();
		}
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("shot: " + file.getAbsolutePath() + " " + b.getWidth() + "x" + b.getHeight());
	}

	static String summary(Throwable e) {
		while (e.getCause() != null && e.getCause() != e)
			e = e.getCause();
		for (StackTraceElement f : e.getStackTrace())
			if (f.getClassName().startsWith("com.mivitra."))
				return e + " (at " + f + ")";
		return e.toString();
	}

	static void say(String s) {
		System.out.println(s);
	}
}
