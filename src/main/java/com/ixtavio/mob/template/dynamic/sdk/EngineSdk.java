/*
 * Entry point that turns template packages into filled Scene objects and drives their lifecycle.
 * loadView either copies a scene tree from an in-memory cache keyed by template path or asks
 * TemplateEngine to parse the package. It then passes the Scene to fillDataWithScene, which walks
 * the keys in Keys.KEYS, finds the nodes bound to each key and hands the value to a type-specific
 * fill method. Each fill method returns 0 or an error code, and that code decides whether the
 * SceneCallback gets onSuccess or onFailure. updateView reuses the same filling on an existing
 * Scene, and the onXxx2 methods forward lifecycle calls to the scene's root node.
 */
package com.ixtavio.mob.template.dynamic.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.ixtavio.mob.template.dynamic.engine.TemplateEngine;
import com.ixtavio.mob.template.dynamic.engine.api.EngineConfig;
import com.ixtavio.mob.template.dynamic.engine.api.SceneLoadCallback;
import com.ixtavio.mob.template.dynamic.engine.error.SceneLoadError;
import com.ixtavio.mob.template.dynamic.engine.log.EngineLog;
import com.ixtavio.mob.template.dynamic.engine.node.ChooseButtonNode;
import com.ixtavio.mob.template.dynamic.engine.node.CountDownNode;
import com.ixtavio.mob.template.dynamic.engine.node.ImageListNode;
import com.ixtavio.mob.template.dynamic.engine.node.ImageNode;
import com.ixtavio.mob.template.dynamic.engine.node.NodeTree;
import com.ixtavio.mob.template.dynamic.engine.node.TextNode;
import com.ixtavio.mob.template.dynamic.engine.node.VideoNode;
import com.ixtavio.mob.template.dynamic.engine.node.ViewNode;
import com.ixtavio.mob.template.dynamic.engine.util.DataFormatter;
import com.ixtavio.mob.template.dynamic.sdk.callback.SceneCallback;
import com.ixtavio.mob.template.dynamic.sdk.consts.Keys;
import com.ixtavio.mob.template.dynamic.sdk.data.ImageData;
import com.ixtavio.mob.template.dynamic.sdk.data.ImageItem;
import com.ixtavio.mob.template.dynamic.sdk.util.ViewImageStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EngineSdk {

    /**
     * Holds at most 50 template paths, since LruCache counts one per entry when sizeOf is not
     * overridden. Each entry is the whole list of parsed scene trees for that path, so any scene
     * index of a cached package can be served without parsing it again.
     */
    private final LruCache<String, List<NodeTree>> nodeTreeCache = new LruCache<>(50);

    private EngineSdk() {
    }

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, which happens
     * on the first getInstance call; JVM class initialisation makes that creation run once even
     * with concurrent callers.
     */
    static class SingletonHolder {
        static EngineSdk INSTANCE = new EngineSdk();
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static EngineSdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 引擎初始化
     *
     * @param config 配置信息实体类
     * @return 初始化状态码
     */
    public int init(EngineConfig config) {
        // Delegates to the engine singleton; the returned status is 0 whatever the engine does
        // with the config.
        TemplateEngine.getInstance().init(config);
        return 0;
    }

    /**
     * 加载视图解析视图并填充相关数据
     *
     * @param context   context
     * @param zipPath   模板文件目录路径
     * @param scene     需要加载的场景索引，从0开始
     * @param data      需要填充的数据，根据模板中的key填充
     * @param useCache  是否采用缓存
     * @param callback  创建结果回调
     */
    public void loadView(final Context context, final String zipPath, final int scene, final Map<String, Object> data, boolean useCache, final SceneCallback callback) {
        EngineLog.debug("EngineSDK", "loadView directory:" + zipPath + ", index:" + scene + ", data:" + DataFormatter.format(data) + ", useCache:" + useCache);
        // hasCache decides whether the file load below runs. It is set only when the cache holds a
        // list long enough for the requested index: a cached list of 2 scenes serves scene 0 or 1,
        // but scene 2 falls through to a fresh load.
        boolean hasCache = false;
        // useCache only controls reading; a successful file load below stores its scenes in the
        // cache whether or not useCache was set.
        if (useCache) {
            List<NodeTree> cachedNodeTrees = nodeTreeCache.get(zipPath);
            if (cachedNodeTrees != null && cachedNodeTrees.size() > scene) {
                EngineLog.debug("EngineSDK", "Found in cache");
                hasCache = true;
                // The template path is attached to the cached tree's root before the copy is made
                // from it.
                NodeTree.putTemplatePath(cachedNodeTrees.get(scene).getRootNode(), zipPath);
                // The Scene wraps a new tree built from the cached one's description, so two
                // scenes loaded for the same path and index never fill or drive the same nodes.
                Scene matchedScene = new Scene(TemplateEngine.getInstance().copyScene(context, cachedNodeTrees.get(scene)));
                fillDataWithScene(matchedScene, data, callback);
            }
        }
        if (!hasCache) {
            EngineLog.debug("EngineSDK", "load from file");
            // The result reaches the caller only through callback, never as a return value;
            // whether it arrives before loadView returns depends on TemplateEngine.
            TemplateEngine.getInstance().loadScenes(context, zipPath, new SceneLoadCallback() {
                @Override
                public void onSuccess(List<NodeTree> scenes) {
                    EngineLog.debug("EngineSDK", "load scene success, scenes count:" + (scenes == null ? 0 : scenes.size()));
                    if (scenes != null && scenes.size() > scene) {
                        // This first load hands out the freshly parsed tree itself, while later
                        // cache hits get copies made by copyScene.
                        Scene matchedScene = new Scene(scenes.get(scene));
                        fillDataWithScene(matchedScene, data, callback);
                        // Caching runs after the fill and its callback. The whole list is stored,
                        // not just the requested scene, so other indices of this package hit the
                        // cache next time.
                        nodeTreeCache.put(zipPath, scenes);
                    } else {
                        EngineLog.error("EngineSDK", "target scene not found, index:" + scene);
                        // 20101 means the package parsed but has fewer than scene+1 scenes, or the
                        // list is null.
                        callback.onFailure(20101, "target scene not found");
                    }
                }

                @Override
                public void onFailure(SceneLoadError error) {
                    EngineLog.error("EngineSDK", "load scene fail, code:" + error.getCode() + ", message:" + error.getMessage());
                    // Engine load errors pass through with the engine's own code and message, so
                    // callers can see codes other than the 201xx/202xx ones produced in this
                    // class.
                    callback.onFailure(error.getCode(), error.getMessage());
                }
            });
        }
    }

    /**
     * 恢复场景视图
     *
     * @param scene Scene对象
     */
    public void onResume2(Scene scene) {
        EngineLog.debug("EngineSDK", "onResume scene:" + (scene != null ? scene.toString() : ""));
        // A null scene, or one without a tree, is only logged; onPause2 and onDestroy2 use the
        // same guard.
        if (scene != null && scene.getNodeTree() != null) {
            scene.getNodeTree().getRootNode().onResume();
        }
    }

    /**
     * 暂停场景视图
     *
     * @param scene Scene对象
     */
    public void onPause2(Scene scene) {
        EngineLog.debug("EngineSDK", "onPause scene:" + (scene != null ? scene.toString() : ""));
        if (scene != null && scene.getNodeTree() != null) {
            scene.getNodeTree().getRootNode().onPause();
        }
    }

    /**
     * 销毁场景视图，回收相关资源
     *
     * @param scene Scene对象
     */
    public void onDestroy2(Scene scene) {
        EngineLog.debug("EngineSDK", "onDestroy");
        if (scene != null && scene.getNodeTree() != null) {
            // Destroy is forwarded to the root node only; the Scene keeps its reference to the
            // tree afterwards.
            scene.getNodeTree().getRootNode().onDestroy();
        }
    }

    /**
     * 使用新数据刷新场景视图
     *
     * @param scene    Scene对象
     * @param data     新的填充数据，根据模板中的key填充
     * @param callback 更新结果回调
     */
    public void updateView(Scene scene, Map<String, Object> data, SceneCallback callback) {
        // scene is dereferenced in this log line, so a null scene fails here rather than reaching
        // the 20206 branch in fillDataWithScene.
        EngineLog.debug("EngineSDK", "updateView scene:" + scene.toString() + ", data:" + DataFormatter.format(data));
        fillDataWithScene(scene, data, callback);
    }

    /**
     * Sets one String on every TextNode bound to the key. Returns 20201 when the value is not a
     * String (for example an Integer), 20102 at the first node that is not a TextNode, and 0
     * otherwise, including when viewList is null or empty. Nodes before a wrongly typed one keep
     * the text already set, because the loop stops without undoing them.
     */
    private int fillText(Object textData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillTextData");
        int resultCode;
        if (textData instanceof String) {
            EngineLog.debug("EngineSDK", "fillText viewNode:" + DataFormatter.format(viewList));
            if (viewList != null && viewList.size() > 0) {
                for (ViewNode view : viewList) {
                    if (view instanceof TextNode) {
                        EngineLog.debug("EngineSDK", "fillText view:" + view + ", value:" + textData);
                        ((TextNode) view).setText((String) textData);
                    } else {
                        resultCode = 20102;
                        EngineLog.error("EngineSDK", "fillText view type error");
                        return resultCode;
                    }
                }
            }
            EngineLog.debug("EngineSDK", "fillText success done");
            resultCode = 0;
        } else {
            resultCode = 20201;
            EngineLog.error("EngineSDK", "fillText text data input error");
        }
        return resultCode;
    }

    /**
     * Uses only the first ImageItem. Non-ImageData input and an image list that is null, empty or
     * has an empty first URL all give 20202, differing only in the logged message. A VideoNode
     * among the nodes is skipped without error; any other non-ImageNode stops the loop with 20102,
     * and earlier nodes stay set.
     */
    private int fillImage(Object imageData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillImageData");
        String error = "fillImage image data input error";
        int resultCode;
        if (imageData instanceof ImageData) {
            ImageData data = (ImageData) imageData;
            if (data.getImages() != null && data.getImages().size() > 0 && !TextUtils.isEmpty(data.getImages().get(0).getUrl())) {
                String url = data.getImages().get(0).getUrl();
                for (ViewNode view : viewList) {
                    if (view instanceof ImageNode) {
                        EngineLog.debug("EngineSDK", "fillImage view:" + view + ", value:" + imageData);
                        if (url.startsWith("res://")) {
                            int drawableId = Integer.parseInt(url.substring("res://".length()));
                            ((ImageNode) view).setImageDrawable(drawableId);
                        } else {
                            ((ImageNode) view).setImage(data.getImages().get(0).getUrl(), data.getImages().get(0).getMd5());
                        }
                    } else if (!(view instanceof VideoNode)) {
                        resultCode = 20102;
                        EngineLog.error("EngineSDK", "fillImage view type error");
                        return resultCode;
                    }
                }
                EngineLog.debug("EngineSDK", "fillImage success done");
                return 0;
            } else {
                error = "fillImage image data input null error";
                resultCode = 20202;
            }
        } else {
            resultCode = 20202;
        }
        EngineLog.error("EngineSDK", error);
        return resultCode;
    }

    /**
     * 根据key在场景内填充数据
     *
     * @param scene    场景对象
     * @param data     map类型数据
     * @param callback 填充数据回调
     */
    private void fillDataWithScene(final Scene scene, final Map<String, Object> data, final SceneCallback callback) {
        EngineLog.debug("EngineSDK", "fillDataWithScene");
        if (scene != null) {
            // resultCode keeps only the latest filled key's outcome. Text, image, image list,
            // video, countdown, choose-button and visibility failures leave the loop at once; the
            // other failures stay in resultCode only until a later key fills successfully and
            // resets it to 0. Example: a background fill fails with 20202, a title key later in
            // Keys.KEYS succeeds with 0, and the callback gets onSuccess.
            int resultCode = 0;
            keyLoop:
            for (final String key : Keys.KEYS) {
                String keyAlias = Keys.getKeyAlias(key);
                EngineLog.debug("EngineSDK", "fillDataWithScene getKeyAlias:" + keyAlias);
                // data is looked up by the alias, while nodes are looked up by the key itself. An
                // absent or null value skips the key entirely, leaving its nodes as they were.
                Object filledData = data.get(keyAlias);
                if (filledData == null) {
                    continue;
                }
                // Keys with no bound nodes in this template are skipped even when data has a
                // value, so unused data never causes an error.
                List<ViewNode> viewList = scene.getNodeTree().getRootNode().findNodesByKey(key);
                if (viewList != null && viewList.size() > 0) {
                    // 背景、边框、模糊背景及未知key的错误不会中断后续key的填充
                    switch (key) {
                        case "KEY_AD_TITLE":
                        case "KEY_AD_BUTTON_TEXT":
                        case "KEY_AD_DESC":
                        case "KEY_AD_LOGO_TEXT":
                        case "KEY_NETWORK_STATUS":
                        case "KEY_APP_NAME":
                        case "KEY_APP_SIZE":
                        case "KEY_APP_DEVELOPER":
                        case "KEY_APP_DOWNLOAD_COUNT":
                        case "KEY_APP_VERSION_NAME":
                        case "KEY_FLOAT_TITLE":
                        case "KEY_FLOAT_DESC":
                        case "KEY_FLOAT_BTN_TITLE":
                        case "KEY_HOST_NAME":
                        case "KEY_VIP_INFO":
                        case "KEY_REWARD_TIPS":
                        case "KEY_HOST_GREETINGS":
                            resultCode = fillText(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_AD_IMAGE":
                        case "KEY_AD_LOGO":
                        case "KEY_AD_ICON":
                        case "KEY_HOST_ICON":
                        case "KEY_FLOAT_ICON":
                            resultCode = fillImage(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_AD_IMAGE_BACKGROUND":
                            resultCode = fillBackground(filledData, viewList);
                            break;
                        case "KEY_AD_ICON_BACKGROUND":
                            resultCode = fillBackground(filledData, viewList);
                            break;
                        case "KEY_AD_IMAGE_BORDER":
                            resultCode = fillBorder(filledData, viewList);
                            break;
                        case "KEY_AD_ICON_GAUSSIANBLUR":
                            resultCode = fillIconBackground(filledData, viewList);
                            break;
                        case "KEY_AD_IMAGE_LIST":
                            resultCode = fillImageList(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_AD_VIDEO":
                            resultCode = fillVideo(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_SHOW_SKIP_TIME":
                            resultCode = fillCountDown(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_MUTE_VISIBLE":
                            resultCode = fillChooseButton(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        case "KEY_FEEDBACK_VISIBLE":
                        case "KEY_DOWNINFO_VISIBLE":
                        case "KEY_VIP_VISIBLE":
                        case "KEY_AD_LOGO_VISIBLE":
                        case "KEY_CLOSE_VISIBLE":
                        case "KEY_SIXELEMENTE_VISIBLE":
                            resultCode = fillVisible(filledData, viewList);
                            if (resultCode > 0) {
                                break keyLoop;
                            }
                            break;
                        default:
                            // A key that has both data and nodes but no case here sets 20205.
                            resultCode = 20205;
                            break;
                    }
                }
            }
            // The callback is invoked once, on this thread, after the loop: onSuccess with the
            // same Scene, or onFailure with the last non-zero code.
            if (resultCode == 0) {
                EngineLog.debug("EngineSDK", "fill data with scene success");
                callback.onSuccess(scene);
            } else {
                EngineLog.debug("EngineSDK", "fill data error, code:" + resultCode);
                callback.onFailure(resultCode, "fill data error");
            }
        } else {
            callback.onFailure(20206, "fill data error");
        }
    }

    /**
     * Sets the first image as background on every bound node, whatever its type, through
     * ViewImageStyler. Unlike fillImage, an empty first URL is not rejected and is passed on as
     * is; only non-ImageData or a null or empty image list gives 20202.
     */
    private int fillBackground(Object imageData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "setBackgroundFromImageData");
        String error = "setBackgroundFromImageData image data input error";
        int resultCode;
        if (imageData instanceof ImageData) {
            ImageData data = (ImageData) imageData;
            if (data.getImages() != null && data.getImages().size() > 0) {
                for (ViewNode view : viewList) {
                    EngineLog.debug("EngineSDK", "setBackgroundFromImageData view:" + view + ", value:" + imageData);
                    ViewImageStyler.setBackground(data.getImages().get(0).getUrl(), data.getImages().get(0).getMd5(), view);
                }
                EngineLog.debug("EngineSDK", "setBackgroundFromImageData success done");
                return 0;
            } else {
                error = "setBackgroundFromImageData image data input null error";
                resultCode = 20202;
            }
        } else {
            resultCode = 20202;
        }
        EngineLog.error("EngineSDK", error);
        return resultCode;
    }

    /**
     * Applies a blurred first image to every node. As in fillBackground, a null or empty image
     * list gives 20202.
     */
    private int fillIconBackground(Object imageData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "setIconBackgroundFromImageData");
        int resultCode;
        if (imageData instanceof ImageData && ((ImageData) imageData).getImages() != null
                && !((ImageData) imageData).getImages().isEmpty()) {
            ImageData data = (ImageData) imageData;
            for (ViewNode view : viewList) {
                EngineLog.debug("EngineSDK", "setIconBackgroundFromImageData view:" + view + ", value:" + imageData);
                ViewImageStyler.setBlurBackground(data.getImages().get(0).getUrl(), data.getImages().get(0).getMd5(), view);
                EngineLog.debug("EngineSDK", "setIconBackgroundFromImageData success done");
            }
            resultCode = 0;
        } else {
            resultCode = 20202;
            EngineLog.error("EngineSDK", "setIconBackgroundFromImageData image data input error");
        }
        return resultCode;
    }

    /**
     * Applies the first image as a border to every node; as in fillIconBackground, a null or empty
     * image list gives 20202.
     */
    private int fillBorder(Object imageData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "setBorderFromImageData");
        int resultCode;
        if (imageData instanceof ImageData && ((ImageData) imageData).getImages() != null
                && !((ImageData) imageData).getImages().isEmpty()) {
            ImageData data = (ImageData) imageData;
            for (ViewNode view : viewList) {
                EngineLog.debug("EngineSDK", "setBorderFromImageData view:" + view + ", value:" + imageData);
                ViewImageStyler.setBorder(data.getImages().get(0).getUrl(), data.getImages().get(0).getMd5(), view);
            }
            EngineLog.debug("EngineSDK", "setBorderFromImageData success done");
            resultCode = 0;
        } else {
            resultCode = 20202;
            EngineLog.error("EngineSDK", "setBorderFromImageData image data input error");
        }
        return resultCode;
    }

    /**
     * Gives every bound ImageListNode the full list of (url, md5) pairs in input order, so two
     * items become two pairs. An empty image list is accepted and sets an empty list; only
     * non-ImageData or a null list gives 20202. A fresh list is built for each node, so no two
     * nodes share one list object, and any other node type stops with 20102.
     */
    private int fillImageList(Object imageListData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillImageListData");
        int resultCode;
        if (imageListData instanceof ImageData && ((ImageData) imageListData).getImages() != null) {
            ImageData imageData = (ImageData) imageListData;
            for (ViewNode view : viewList) {
                if (view instanceof ImageListNode) {
                    List<Pair<String, String>> imageList = new ArrayList<>();
                    for (ImageItem image : imageData.getImages()) {
                        imageList.add(new Pair<>(image.getUrl(), image.getMd5()));
                    }
                    EngineLog.debug("EngineSDK", "fillImageList view:" + view + ", value:" + DataFormatter.format(imageList));
                    ((ImageListNode) view).setImageUrlList(imageList);
                } else {
                    resultCode = 20102;
                    EngineLog.error("EngineSDK", "fillImageList view type error");
                    return resultCode;
                }
            }
            EngineLog.debug("EngineSDK", "fillImageList success done");
            resultCode = 0;
        } else {
            resultCode = 20202;
            EngineLog.error("EngineSDK", "fillImageList image list data input error");
        }
        return resultCode;
    }

    /**
     * Sets the String value as video URL on every VideoNode; a non-String value gives 20204, and
     * any other node type stops the loop with 20102 at that node.
     */
    private int fillVideo(Object videoData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillVideoData");
        int resultCode;
        if (videoData instanceof String) {
            for (ViewNode view : viewList) {
                if (view instanceof VideoNode) {
                    EngineLog.debug("EngineSDK", "fillVideo view:" + view + ", value:" + videoData);
                    ((VideoNode) view).setVideoUrl((String) videoData);
                } else {
                    resultCode = 20102;
                    EngineLog.error("EngineSDK", "fillVideo view type error");
                    return resultCode;
                }
            }
            EngineLog.debug("EngineSDK", "fillVideo success done");
            resultCode = 0;
        } else {
            resultCode = 20204;
            EngineLog.error("EngineSDK", "fillVideo image list data input error");
        }
        return resultCode;
    }

    /**
     * Needs a boxed Integer, so a Long or a String gives 20204; the value goes to every
     * CountDownNode, and any other node type stops with 20102.
     */
    private int fillCountDown(Object countDownData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillCountDown");
        int resultCode;
        if (countDownData instanceof Integer) {
            for (ViewNode view : viewList) {
                if (view instanceof CountDownNode) {
                    EngineLog.debug("EngineSDK", "fillCountDown view:" + view + ", value:" + countDownData);
                    ((CountDownNode) view).setCountDownTime((Integer) countDownData);
                } else {
                    resultCode = 20102;
                    EngineLog.error("EngineSDK", "fillCountDown view type error");
                    return resultCode;
                }
            }
            EngineLog.debug("EngineSDK", "fillCountDown success done");
            resultCode = 0;
        } else {
            resultCode = 20204;
            EngineLog.error("EngineSDK", "fillCountDown count down data input error");
        }
        return resultCode;
    }

    /**
     * Same Integer rule as fillCountDown, applied to ChooseButtonNode; the value goes to
     * setChooseButtonNode unchanged.
     */
    private int fillChooseButton(Object muteNodeData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillChooseButtonData");
        int resultCode;
        if (muteNodeData instanceof Integer) {
            for (ViewNode view : viewList) {
                if (view instanceof ChooseButtonNode) {
                    EngineLog.debug("EngineSDK", "fillChooseButtonData view:" + view + ", value:" + muteNodeData);
                    ((ChooseButtonNode) view).setChooseButtonNode((Integer) muteNodeData);
                } else {
                    resultCode = 20102;
                    EngineLog.error("EngineSDK", "fillChooseButtonData view type error");
                    return resultCode;
                }
            }
            EngineLog.debug("EngineSDK", "fillChooseButtonData success done");
            resultCode = 0;
        } else {
            resultCode = 20204;
            EngineLog.error("EngineSDK", "fillChooseButtonData count down data input error");
        }
        return resultCode;
    }

    /**
     * Needs a Boolean and applies it to every bound node of any type, so unlike the other fills it
     * never returns 20102; any other value gives 20204.
     */
    private int fillVisible(Object islVisibleData, List<ViewNode> viewList) {
        EngineLog.debug("EngineSDK", "fillVisibleData");
        int resultCode;
        if (islVisibleData instanceof Boolean) {
            for (ViewNode view : viewList) {
                view.setVisible((Boolean) islVisibleData);
            }
            EngineLog.debug("EngineSDK", "fillVisibleData success done");
            resultCode = 0;
        } else {
            resultCode = 20204;
            EngineLog.error("EngineSDK", "fillVisibleData count down data input error");
        }
        return resultCode;
    }

}
