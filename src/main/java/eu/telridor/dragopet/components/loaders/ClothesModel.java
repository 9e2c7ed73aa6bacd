/*
 * Pairs a mesh name with a texture path for one clothing item that the loaders resolve.
 */
package eu.telridor.dragopet.components.loaders;

public class ClothesModel {

    private String meshName;
    private String texturePath;

    public ClothesModel(String meshName, String texturePath) {
        this.meshName = meshName;
        this.texturePath = texturePath;
    }

    public String getMeshName() {
        return meshName;
    }

    public String getTexturePath() {
        return texturePath;
    }
}
