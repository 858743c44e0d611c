/*
 * Application class that wires up dependency injection and third-party libraries at process start.
 * Afterwards it serves as a process-wide access point for the database, settings, remote config,
 * SKU data, and factories for ads and purchases. onCreate sets the static instance and the
 * injected fields. Until it has run, getInstance returns null and getters that rely on those
 * fields fail, and in the leak-analysis process it never runs. The remote config object is created
 * once, but each read uses the locale and level current at call time.
 */
package de.raltatia.whatsinthefoto;

import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.seltarex.cps.CpsConfiguration;
import com.seltarex.cps.CpsController;
import com.seltarex.cps.CpsUserInfo;
import com.squareup.leakcanary.LeakCanary;

import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.system.Device;
import de.raltatia.whatsinthefoto.ads.AdBannerComponent;
import de.raltatia.whatsinthefoto.billing.PurchaseInterface;
import de.raltatia.whatsinthefoto.billing.SkuRegistry;
import de.raltatia.whatsinthefoto.component.ApplicationComponent;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.concurrency.BonusPuzzleImporterService;
import de.raltatia.whatsinthefoto.config.RemoteConfig;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.rx.RxNetwork;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.util.Connectivity;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class WhatsInTheFoto extends MultiDexApplication {

	/**
	 * CPS credentials passed into the CpsConfiguration built by initCps.
	 */
	public static final String CPS_APP_ID = "YOUR_CPS_APP_ID";
	public static final String CPS_APP_SECRET = "YOUR_CPS_APP_SECRET";

	/**
	 * Set in onCreate; stays null in the LeakCanary analyzer process, where onCreate skips all
	 * setup.
	 */
	private static WhatsInTheFoto instance;

	protected @Inject DatabaseAdapter database;
	protected @Inject SettingsStorage settings;
	@Inject FlavorConfig flavorConfig;
	@Inject SkuRegistry skuRegistry;
	/**
	 * Created by initRemoteConfig; getConfig, isRemoteConfigLoaded and both loadRemoteConfig
	 * overloads dereference it, so they need onCreate to have run.
	 */
	private RemoteConfig config;
	/**
	 * getSkuPrices hands out this same mutable map, so every caller reads and writes one shared
	 * table.
	 */
	private final Map<String, String> skuPrices = new HashMap<String, String>();
	/**
	 * Level recorded once at start-up; it keeps the value of that moment while database.getLevel()
	 * moves on.
	 */
	private int startLevel;

	private ApplicationComponent component;

	@Override
	public void onCreate() {
		super.onCreate();

		// LeakCanary runs its analysis in a separate process of this app, and that process skips
		// all app setup.
		if (!LeakCanary.isInAnalyzerProcess(this)) {
			LeakCanary.install(this);

			instance = this;
			component = Components.getApplicationComponent();
			// Injection must come before the database read below, since database is one of the
			// injected fields.
			component.inject(this);

			startLevel = database.getLevel();
			initCalligraphy();
			initFabric();
			initRemoteConfig();
			initFacebook();

			// Runs after injection because it reads the daily-challenge flag from flavorConfig.
			initBonusPuzzleImporter();
		}
	}

	private void initCalligraphy() {
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
			.setFontAttrId(R.attr.fontPath)
			.build());
	}

	private void initFabric() {
		Fabric.with(this, new Crashlytics());
	}

	private void initBonusPuzzleImporter() {
		if (!flavorConfig.isDailyChallengeEnabled()) {
			return;
		}

		// Keeps only states other than NOT_CONNECTED, so each connect or change of network emits a
		// value.
		Observable<RxNetwork.State> connectedStates = RxNetwork
			.connectivityStateStream(this)
			.filter(new Func1<RxNetwork.State, Boolean>() {
				@Override
				public Boolean call(RxNetwork.State state) {
					return state != RxNetwork.State.NOT_CONNECTED;
				}
			});


		// throttleFirst passes the first connected state and drops the rest for 8 hours. A connect
		// at hour 0 starts the import, a reconnect at hour 3 is dropped, and one at hour 8.5
		// starts it again.
		connectedStates
			.throttleFirst(8, TimeUnit.HOURS)
			.subscribe(new Action1<RxNetwork.State>() {
				@Override
				public void call(RxNetwork.State state) {
					startService(BonusPuzzleImporterService.obtainIntent(WhatsInTheFoto.this));
				}
			});
	}

	private void initFacebook() {
		FacebookSdk.sdkInitialize(getApplicationContext());
	}

	private void initRemoteConfig() {
		config = new RemoteConfig();
	}

	public Map<String, String> getSkuPrices() {
		return skuPrices;
	}

	public static WhatsInTheFoto getInstance() {
		return instance;
	}

	public DatabaseAdapter getDatabaseAdapter() {
		return database;
	}

	/**
	 * Looks up the config for the current default locale and the current stored level (not
	 * startLevel) on each call.
	 */
	public RemoteConfig.ConfigData getConfig() {
		return config.getConfig(Locale.getDefault(), database.getLevel());
	}

	public SkuRegistry getSkuRegistry() {
		return skuRegistry;
	}

	public boolean isRemoteConfigLoaded() {
		return config.isLoaded();
	}

	public void loadRemoteConfig(@Nullable RemoteConfig.OnLoadedListener onLoadedListener) {
		config.load(onLoadedListener);
	}

	/**
	 * Built from the flavor's language, so it can differ from the device locale.
	 */
	public Locale getLocaleFromAppLanguage() {
		return new Locale(flavorConfig.getLanguage());
	}

	/**
	 * Same as the listener overload but with no callback.
	 */
	public void loadRemoteConfig() {
		config.load(null);
	}

	public int getStartLevel() {
		return startLevel;
	}

	public boolean isOnline() {
		return Connectivity.isOnline(this);
	}

	public void initCps() {
		if (flavorConfig.isCPSEnabled()) {
			// Setup configuration
			final CpsConfiguration config = new CpsConfiguration();
			// This local config shadows the RemoteConfig field of the same name; the listener
			// below captures this CpsConfiguration.
			config.setAppId(CPS_APP_ID);
			config.setAppSecret(CPS_APP_SECRET);
			config.setContext(this);
			config.setLanguage(Device.getDefaultLanguage());
			config.setMock(false);

			// Initialize CPS Controller
			CpsController.init(config);

			final CpsController cpsController = CpsController.getInstance();
			// User info starts with the premium flag as stored now; the listener below keeps it
			// current.
			cpsController.setUserInfo(new CpsUserInfo(null, settings.isPremium()));

			// On every premium change, re-initialises CpsController if it is not initialised, then
			// replaces the user info with the new flag.
			settings.premium().addOnValueSetListener(new SettingsStorage.Setting.OnValueSetListener<Boolean>() {
				@Override
				public void onValueHasBeenSet(Boolean isPremium) {
					if (!CpsController.isInitialized()) {
						CpsController.init(config);
					}
					CpsController.getInstance().setUserInfo(new CpsUserInfo(null, isPremium));
				}
			});
		}
	}

	public PurchaseInterface createPurchaseInterface() {
		return new PurchaseInterface();
	}

	public InterstitialController createInterstitialController(WhatsInTheFotoActivity activity, FrameLayout loadingIndicator) {
		return new InterstitialController(activity, loadingIndicator);
	}

	public LifecycleComponent createBanner(ViewStub vsBanner) {
		return new AdBannerComponent(vsBanner);
	}

	public String getVersionName() {
		// An empty string is returned when the package lookup throws.
		String versionName = "";
		try {
			String packageName = getPackageName();
			versionName = getPackageManager()
				.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Will never happen
		}
		return versionName;
	}

	public ApplicationComponent getComponent() {
		return component;
	}

	/**
	 * Needs onCreate to have set component; before that this throws a NullPointerException.
	 */
	public Tracker getTracker() {
		return component.getTracker();
	}
}
