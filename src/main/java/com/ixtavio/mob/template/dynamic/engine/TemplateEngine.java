package com.ixtavio.mob.template.dynamic.engine;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a template directory into scenes. The directory holds template.json:
 * {"scenes": [node, ...]}, where a node is {"type", "key", "action", "orientation", "width",
 * "height", "children"}; type is container, text, image, imageList, video, countDown or
 * chooseButton, width and height are dp (-1 match parent, -2 wrap content). Media paths in the
 * data may be relative to the directory.
 */
public class TemplateEngine {

    private static final String TEMPLATE_FILE = "template.json";

    private static volatile TemplateEngine instance;
    private EngineConfig config;

    private TemplateEngine() {
    }

    public static TemplateEngine getInstance() {
        if (instance == null) {
            synchronized (TemplateEngine.class) {
                if (instance == null) {
                    instance = new TemplateEngine();
                }
            }
        }
        return instance;
    }

    public void init(EngineConfig config) {
        this.config = config;
    }

    /**
     * Parses the template and builds each scene's views on the calling thread, which must be the
     * main thread; the callback runs before this returns.
     */
    public void loadScenes(Context context, String templateDir, SceneLoadCallback callback) {
        String json;
        try {
            json = new String(Files.readAllBytes(new File(templateDir, TEMPLATE_FILE).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            EngineLog.error("TemplateEngine", "template not found: " + templateDir);
            callback.onFailure(new SceneLoadError(SceneLoadError.CODE_TEMPLATE_NOT_FOUND, "template not found: " + templateDir));
            return;
        }
        List<NodeTree> scenes = new ArrayList<>();
        try {
            JSONArray sceneArray = new JSONObject(json).getJSONArray("scenes");
            for (int i = 0; i < sceneArray.length(); i++) {
                ViewNode root = buildNode(context, sceneArray.getJSONObject(i));
                NodeTree.putTemplatePath(root, templateDir);
                scenes.add(new NodeTree(root, sceneArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            EngineLog.error("TemplateEngine", "template parse error: " + e.getMessage());
            callback.onFailure(new SceneLoadError(SceneLoadError.CODE_TEMPLATE_PARSE, "template parse error: " + e.getMessage()));
            return;
        }
        callback.onSuccess(scenes);
    }

    /**
     * Builds a new tree, with views of its own, from the description of a tree built before, so
     * two scenes never share nodes.
     */
    public NodeTree copyScene(Context context, NodeTree tree) {
        try {
            ViewNode root = buildNode(context, tree.getSource());
            NodeTree.putTemplatePath(root, tree.getRootNode().getTemplatePath());
            return new NodeTree(root, tree.getSource());
        } catch (JSONException e) {
            // The same description was built once already, so it parses again.
            throw new IllegalStateException(e);
        }
    }

    private ViewNode buildNode(Context context, JSONObject node) throws JSONException {
        String type = node.getString("type");
        String key = node.optString("key", null);
        String action = node.optString("action", null);
        switch (type) {
            case "container": {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation("horizontal".equals(node.optString("orientation")) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                ContainerNode container = new ContainerNode(layout, key, action);
                JSONArray children = node.optJSONArray("children");
                for (int i = 0; children != null && i < children.length(); i++) {
                    JSONObject child = children.getJSONObject(i);
                    container.add(buildNode(context, child), new LinearLayout.LayoutParams(
                            size(context, child.optInt("width", -1)), size(context, child.optInt("height", -2))));
                }
                return container;
            }
            case "text":
                return new TextNode(context, key, action);
            case "image":
                return new ImageNode(context, key, action);
            case "imageList":
                return new ImageListNode(context, key, action);
            case "video":
                return new VideoNode(context, key, action);
            case "countDown":
                return new CountDownNode(context, key, action);
            case "chooseButton":
                return new ChooseButtonNode(context, key, action);
            default:
                throw new JSONException("unknown node type: " + type);
        }
    }

    private static int size(Context context, int dp) {
        if (dp < 0) {
            return dp == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A node that lays its children out in a row or column.
     */
    private static final class ContainerNode extends ViewNode {
        ContainerNode(LinearLayout layout, String key, String action) {
            super(layout, key, action);
        }

        void add(ViewNode child, ViewGroup.LayoutParams params) {
            addChild(child, params);
        }
    }
}
