/*
 * Starts the on-device DAI runtime in stages, and marks the SDK downgraded or stops early when a
 * stage fails. initialize2 checks its inputs and the database size, starts the Python engine,
 * loads the base native library through loadBaseLib and binds the user adapter. The heavier setup
 * waits in a listener that ConfigService calls once its base config check succeeds: it opens the
 * database, registers tasks, plugins and JS bridges, and builds MRT thread pools. Separately, a
 * Python init callback starts the downloader and broadcasts a fixed Walle config when the engine
 * reports success. State shared between these steps lives in the SdkContext singleton.
 */
package com.tmall.android.dai;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elravo.baseutil.ThreadHelper;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.util.ReflectionUtil;
import com.taobao.android.alinnpython.AliNNPython;
import com.taobao.android.alinnpython.AliNNPythonInitCallback;
import com.taobao.dai.adapter.MRTWalleConfig;
import com.taobao.downloader.Downloader;
import com.taobao.mrt.MRT;
import com.taobao.mrt.task.MRTJobManager;
import com.taobao.walle.datacollector.WADataCollector;
import com.tmall.android.dai.internal.SdkContext;
import com.tmall.android.dai.internal.adapter.AdapterBinder;
import com.tmall.android.dai.internal.behaviorcollect.trigger.TimingTrigger;
import com.tmall.android.dai.internal.compute.ServiceListener;
import com.tmall.android.dai.internal.compute.TaskDispatcher;
import com.tmall.android.dai.internal.config.ConfigService;
import com.tmall.android.dai.internal.database.DAIDatabase;
import com.tmall.android.dai.internal.database.SQLiteDatabase;
import com.tmall.android.dai.internal.datacollector.WADataCollectorPlugin;
import com.tmall.android.dai.internal.jsbridge.WalleJsEventHandle;
import com.tmall.android.dai.internal.jsbridge.WalleJsToJavaBridgeRegisterCallBack;
import com.tmall.android.dai.internal.util.DbUtil;
import com.tmall.android.dai.internal.util.DeviceLevel;
import com.tmall.android.dai.internal.utlink.UtLink;
import com.tmall.android.dai.tasks.DeviceInfoTask;
import com.tmall.android.dai.tasks.DownloadResourceTask;
import com.tmall.android.dai.tasks.ExceptionAlarmTask;
import com.tmall.android.dai.tasks.NetTask;
import com.tmall.android.dai.tasks.OrangeConfigTask;
import com.tmall.android.dai.tasks.ReadInfoTask;

import java.util.HashMap;
import java.util.Map;

import org.tensorflow.contrib.tmall.task.TaskManager;

public class DAIProxy {
    private static final String TAG = "NoahDAIProxy";

    /**
     * initialize2 registers this callback with AliNNPython as its last step. N starts the
     * downloader, broadcasts the fixed config, then unregisters. b does nothing but unregister, so
     * either outcome removes the callback again.
     */
    private static AliNNPythonInitCallback pythonInitCallback = new AliNNPythonInitCallback() {
        @Override
        public void N(Map result) {
            initDownloader();
            sendWalleConfigBroadcast();
            unregisterPythonInitCallback();
        }

        @Override
        public void b(Exception e) {
            unregisterPythonInitCallback();
        }

        private void unregisterPythonInitCallback() {
            // The removal is posted through ThreadHelper rather than run inside the callback
            // method that is currently executing.
            ThreadHelper.post(1, new Runnable() {
                @Override
                public void run() {
                    AliNNPython.unregisterPythonInitCallback(DAIProxy.pythonInitCallback);
                }
            });
        }
    };

    /**
     * Only static members are used, so instances are never created.
     */
    private DAIProxy() {}

    /**
     * 初始化方法
     *
     * @param context       全局的context
     * @param configuration 初始化需要的参数
     */
    public static synchronized void initialize2(Context context, DAIConfiguration configuration) {
        // a through h are timestamps taken between stages. Their differences become the durations
        // logged at the end, so the total is h minus a.
        long a = System.currentTimeMillis();

        if (context == null) {
            Log.e(TAG, "context is null,initialize failed");
            return;
        }
        if (configuration == null) {
            Log.e(TAG, "configuration is null,initialize failed");
            return;
        }
        // Only the application context is stored, so the singleton does not keep a shorter-lived
        // context such as an Activity alive.
        SdkContext.getInstance().setContext(context.getApplicationContext());

        long b = System.currentTimeMillis();

        long c = System.currentTimeMillis();

        // A failed size check returns before the Python engine or any native library is touched,
        // and this path does not set the downgrade flag.
        if (!DbUtil.checkDbSize()) {
            Log.e(TAG, "数据库文件大小检测失败，Walle降级");
            return;
        }
        long e = System.currentTimeMillis();
        // A failure here is only printed. loadBaseLib then calls nativeAvailable and returns -2 if
        // the engine is still unusable.
        try {
            ///start initialize python engine
            AliNNPython.initialize(SdkContext.getInstance().getContext());
            AliNNPython.nativeRedirectStdioToLogCat();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        long ef = System.currentTimeMillis();
        // Only -2 stops initialization. A return of 1 covers both a fresh load and a library that
        // was already loaded.
        int resultCode = loadBaseLib();
        if (resultCode == -2) {
            Log.e(TAG, "init load so error");
            return;
        }
        long f = System.currentTimeMillis();
        SdkContext.getInstance().setApiConfig(configuration.apiConfig);
        SdkContext.getInstance().setDebugMode(configuration.isDebugMode());
        SdkContext.getInstance().setConfiguration(configuration);
        // An adapter class takes precedence over an adapter instance. With neither, the SDK is
        // downgraded and the method returns before DAI.mInit is set and before the config listener
        // exists, so none of the later stages run.
        if (configuration.getUserAdapterClass() != null) {
            AdapterBinder.registerUserAdapter(configuration.getUserAdapterClass());
        } else if (configuration.getUserAdapter() != null) {
            AdapterBinder.registerUserAdapter(configuration.getUserAdapter());
        } else {
            Log.w(TAG, "UserAdapter is null!");
            SdkContext.getInstance().setDaiDowngrade(true);
            return;
        }
        // mInit is set as soon as an adapter is bound, while the DAI available field is only set
        // later inside the listener.
        DAI.mInit = true;
        long g = System.currentTimeMillis();


        // The heavy setup runs only after the base config check succeeds. The listener is attached
        // before registerConfigUpdate is called below.
        SdkContext.getInstance().getConfigService().setBaseConfigCheckListener(new ConfigService.BaseConfigCheckSuccessListener() {
            @Override
            public void onSuccess() {
                // The initWalleCore flag is set before any work, so a repeated success
                // notification skips the whole body instead of registering everything twice.
                if (SdkContext.getInstance().isInitWalleCore()) {
                    return;
                }
                SdkContext.getInstance().setInitWalleCore(true);
                try {
                    UtLink.setTraceEnable(false);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // The database is required: if it cannot be created, the SDK is downgraded with
                // code 49 and no later step runs.
                try {
                    DAIDatabase.getInstance();
                } catch (Throwable t) {
                    Log.e(TAG, "数据库初始化失败。", t);
                    handleInitFailure(49, t.getMessage());
                    return;
                }

                // A data collector failure is only logged, and setup continues without it.
                try {
                    WADataCollector.initialize(context);
                    WADataCollectorPlugin.registerPlugin();
                } catch (Throwable t) {
                    Log.e(TAG, "WADataCollector初始化失败.", t);
                }

                // Tasks are registered under the fixed ids 8 to 13. A failure partway through
                // leaves the tasks added so far in place and continues.
                try {
                    TaskDispatcher.getInstance().addTaskInner(8, new NetTask());
                    TaskDispatcher.getInstance().addTaskInner(9, new ReadInfoTask());
                    TaskDispatcher.getInstance().addTaskInner(10, new OrangeConfigTask());
                    TaskDispatcher.getInstance().addTaskInner(11, new DeviceInfoTask(SdkContext.getInstance().getContext()));
                    TaskDispatcher.getInstance().addTaskInner(12, new ExceptionAlarmTask());
                    TaskDispatcher.getInstance().addTaskInner(13, new DownloadResourceTask());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // Both the TensorFlow listener and the DBFS table registration are required.
                // Either failure downgrades with code 181 and stops setup.
                try {
                    TaskManager.getInstance().addListener(new ServiceListener());
                } catch (Throwable throwable) {
                    Log.e(TAG, "TensorFlow插件注册失败.", throwable);
                    handleInitFailure(181, throwable.getMessage());
                    return;
                }
                try {
                    DBFSInterface.nativeSetRegistrableTables(SdkContext.getInstance().getRegistrableTables());
                } catch (Throwable t) {
                    Log.e(TAG, "TensorFlow插件注册失败.", t);
                    handleInitFailure(181, t.getMessage());
                    return;
                }
                try {
                    // Each event name is looked up in WalleJsEventHandle, and only names that have
                    // a registered callback are bound.
                    String[] events = new String[]{"WVDAIHandler", "WVTaobaoDeviceAIWithParam"};
                    for (String event : events) {
                        WalleJsToJavaBridgeRegisterCallBack callBack = WalleJsEventHandle.getRegisterCallbackMap(event);
                        if (callBack != null) {
                            callBack.register();
                        }
                    }
                    WalleJsEventHandle.checkAndTryOpenRealTimeDebug();
                } catch (Throwable t) {
                    Log.e(TAG, "WV插件注册失败。", t);
                }
                // The device level is collected here only to be logged.
                Map<String, Object> map = new HashMap<String, Object>(3);
                map.put("deviceLevel",
                        DeviceLevel.getDeviceLevel());
                Log.d(TAG, "device_coverage: " + map);

                MRT.init(context);
                // A negative configured count falls back to the default, so -3 becomes 2
                // high-priority threads. Zero is kept as given.
                int hThreadCount = ServiceLocator.getAdContext().getSdkConfig().getInt("dai_high_priority_thread_count", 2);
                hThreadCount = hThreadCount >= 0 ? hThreadCount : 2;
                int lThreadCount = ServiceLocator.getAdContext().getSdkConfig().getInt("dai_low_priority_thread_count", 1);
                lThreadCount = lThreadCount >= 0 ? lThreadCount : 1;
                MRTJobManager.getInstance().createThreadPool(hThreadCount, lThreadCount, "ODCP");
                // DAI is marked available only after the MRT thread pools exist, and before the
                // Walle tasks are registered into them.
                ReflectionUtil.setField(DAI.class, "available", true);
                registerWalleTasks();
                try {
                    // setPackage limits this completion broadcast to receivers inside the app's
                    // own package.
                    Intent intent = new Intent("com.tmall.android.dai.intent.action.INITIALIZE_COMPLETE");
                    intent.setPackage(SdkContext.getInstance().getContext().getPackageName());
                    SdkContext.getInstance().getContext().sendBroadcast(intent);
                } catch (Throwable throwable) {
                    Log.e(TAG, throwable.getMessage(), throwable);
                }

                // The timing trigger starts last, after every earlier stage has been set up.
                TimingTrigger.getInstance().startTimingTask();
            }
        });
        SdkContext.getInstance().getConfigService().registerConfigUpdate();

        // The Python callback is registered only after all synchronous setup and the config
        // listener are in place.
        AliNNPython.registerPythonInitCallback(pythonInitCallback);
        long h = System.currentTimeMillis();
        // All durations are in milliseconds. For example, with a at 1000 and h at 1250, all is
        // 250.
        long orangeTime = b - a;
        long hardwareTime = c - b;
        long db = e - c;
        long waitPythonInit = ef - e;
        long o = f - ef;
        long r = g - f;
        long m = h - g;
        long all = h - a;
        Log.d(TAG, "Initialization takes ," +
                "orange switch:" + orangeTime + "," +
                "Hardware switch :" + hardwareTime + "," +
                "db check:" + db + "," +
                "python init:" + waitPythonInit + "," +
                "base so:" + o + "," +
                "monitor thread:" + r + "," +
                "so load :" + m);

        Map<String, String> dims = new HashMap<>(7);
        dims.put("dai_init_all", all + "");
        dims.put("dai_init_orange_switch", orangeTime + "");
        dims.put("dai_init_db_check", db + "");
        dims.put("dai_init_python_init", waitPythonInit + "");
        dims.put("dai_init_base_so", o + "");

        Log.i(TAG, "dai_init_all:" + all + "ms " +
                "dai_init_orange_switch:" + orangeTime + " " +
                "dai_init_db_check:" + db + " " +
                "dai_init_python_init:" + waitPythonInit + " " +
                "dai_init_base_so:" + o);
    }

    private static MRTWalleConfig walleConfig;

    /**
     * Parses the config string from DaiConfigManager, keeps it in walleConfig, and registers the
     * core library before the task list when one is present.
     */
    private static void registerWalleTasks() {
        String rawConfig1 = com.elravo.dai.imp.DaiConfigManager.getInstance()
                .getWalleConfig();
        MRTWalleConfig config = new MRTWalleConfig(rawConfig1);
        walleConfig = config;
        if (config.coreLib != null) {
            MRTJobManager.getInstance().registerTask(config.coreLib);
        }
        MRTJobManager.getInstance().registerTask(config.tasks);
    }

    private static void sendWalleConfigBroadcast() {
        // The payload is a fixed JSON literal, wrapped in MRTWalleConfig so that its rawConfig
        // form is what gets broadcast.
        String rawConfig = "{\"models\":[],\"dll\":\"always\",\"dbfs\":{\"cacheEnable\":\"0\"},\"ute\":[],\"ute\":[],\"noDevices\":[],\"py\":{},\"config_deploy_time\":\"0\",\"n\":\"basic_config\",\"noOsVersions\":[],\"eam\":1,\"tf\":1,\"dcr\":1,\"utr\":1,\"dcw\":1,\"ena\":10000,\"utw\":1,\"id\":0,\"libs\":[]}";
        MRTWalleConfig config = new MRTWalleConfig(
                rawConfig);

        // LocalBroadcastManager delivers the intent only to receivers registered within this
        // process, under the "result" extra.
        Intent intent = new Intent("com.taobao.mrt.walle_config");
        intent.putExtra("result", config.rawConfig);
        LocalBroadcastManager.getInstance(SdkContext.getInstance().getContext())
                .sendBroadcast(intent);
    }

    private static void initDownloader() {
        Downloader.init(SdkContext.getInstance().getContext());
    }

    /**
     * The method is synchronized and guarded by the baseSoLoaded flag, so once loading has
     * succeeded, later calls return 1 immediately. It returns -2 for every failure, including any
     * thrown error.
     */
    public static synchronized int loadBaseLib() {
        if (SdkContext.getInstance().isBaseSoLoaded()) {
            Log.d(TAG, "so is inited");
            return 1;
        }
        try {
            Log.d(TAG, "loadBaseLib");
            Context context = SdkContext.getInstance().getContext();
            // If SdkContext has no context yet, the data collector's context is tried next.
            if (context == null) {
                context = WADataCollector.getInstance().getContext();
            }
            if (context != null) {
                AliNNPython.initialize(context);
                Log.d(TAG, "call python initialize()");
            } else if (!AliNNPython.isNewPythonEngine()) {
                Log.e(TAG, "python not load, context is null");
                return -2;
            }

            Log.d(TAG, "AliNNPython.isNewPythonEngine():" + AliNNPython.isNewPythonEngine());
            if (!AliNNPython.nativeAvailable()) {
                Log.e(TAG, "python not load failed2");
                return -2;
            }
            // The flag is set right after the library loads, before SQLiteDatabase and
            // initializeAliFeature run. If either of those throws, this call returns -2, but a
            // later call returns 1.
            System.loadLibrary("walle_base");


            Log.d(TAG, "加载libwalle_base.so成功");
            SdkContext.getInstance().setBaseSoLoaded(true);
            new SQLiteDatabase();
            TaskManager.getInstance().initializeAliFeature();
        } catch (Throwable t) {
            Log.e(TAG, "libwalle_base.so失败，Walle降级", t);
            return -2;
        }
        return 1;
    }

    /**
     * This is the shared failure path: it marks the SDK downgraded and logs the numeric code, such
     * as 49 or 181, with the message.
     */
    private static void handleInitFailure(int errorCode, String errorMessage) {
        SdkContext.getInstance().setDaiDowngrade(true);
        Log.d(TAG, "initializeFailure, errorCode: " + errorCode + " ,errorMessage: " + errorMessage);
    }
}
