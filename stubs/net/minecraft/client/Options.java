// Stand-in for Minecraft's Options: the camera type, and plain options the demo sets.
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    private final OptionInstance<Boolean> bobView = new OptionInstance<>();
    private final OptionInstance<Integer> fov = new OptionInstance<>();
    public boolean onboardAccessibility = true;
    public boolean pauseOnLostFocus = true;
    public boolean hideGui;

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public OptionInstance<Boolean> bobView() {
        return bobView;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    /**
     * Writes nothing here; the game's save writes the options file.
     */
    public void save() {
    }
}
