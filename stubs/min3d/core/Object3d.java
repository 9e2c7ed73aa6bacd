/*
 * Stand-in for the min3d 3D engine (min3d.core): an object of the scene with its placement,
 * textures and render settings. Nothing is drawn; the settings are kept.
 */
package min3d.core;

import min3d.vos.Color4;
import min3d.vos.Number3d;

public class Object3d {
    private final Number3d position = new Number3d();
    private final Number3d rotation = new Number3d();
    private final Number3d scale = new Number3d(1, 1, 1);
    private TextureList textures = new TextureList();
    private Color4 defaultColor = new Color4();
    private boolean visible = true;
    private boolean lightingEnabled = true;
    private boolean normalsEnabled = true;
    private boolean vertexColorsEnabled = true;
    private boolean lineSmoothing;
    private boolean pointSmoothing;

    public Number3d position() {
        return position;
    }

    public Number3d rotation() {
        return rotation;
    }

    public Number3d scale() {
        return scale;
    }

    public TextureList textures() {
        return textures;
    }

    public void isVisible(boolean visible) {
        this.visible = visible;
    }

    public void lightingEnabled(boolean enabled) {
        lightingEnabled = enabled;
    }

    public void normalsEnabled(boolean enabled) {
        normalsEnabled = enabled;
    }

    public void vertexColorsEnabled(boolean enabled) {
        vertexColorsEnabled = enabled;
    }

    public void lineSmoothing(boolean enabled) {
        lineSmoothing = enabled;
    }

    public void pointSmoothing(boolean enabled) {
        pointSmoothing = enabled;
    }

    public void defaultColor(Color4 color) {
        defaultColor = color;
    }

    /** Frees the object's data: the stand-in holds no mesh, so its textures go. */
    public void clear() {
        textures.clear();
    }

    /** Copies placement, textures and settings into the given object (used by clones). */
    protected void copyTo(Object3d other) {
        other.position.setAllFrom(position);
        other.rotation.setAllFrom(rotation);
        other.scale.setAllFrom(scale);
        for (int i = 0; i < textures.size(); i++) {
            other.textures.add(textures.get(i));
        }
        other.defaultColor = defaultColor;
        other.visible = visible;
        other.lightingEnabled = lightingEnabled;
        other.normalsEnabled = normalsEnabled;
        other.vertexColorsEnabled = vertexColorsEnabled;
        other.lineSmoothing = lineSmoothing;
        other.pointSmoothing = pointSmoothing;
    }
}
