package wusi.battery.manager.myinterfaces;

/**
 * Told when a dialog has applied its settings.
 */
public interface ISettingOver {
    void dialogSetDataOver();
}
