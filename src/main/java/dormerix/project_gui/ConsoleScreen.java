/*
 * Provides a keypad of ten digit buttons that collects three-digit codes and acts on a few of
 * them. Each tap stores a digit in m_arrCode at m_nCodeIndex. On the third digit the code is
 * evaluated and the index resets, so entry repeats in groups of three. Code 100 unlocks all levels
 * and special jewels, and codes 998 and 999 toggle the public static memory and FPS display flags.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class ConsoleScreen extends UIScreen {

    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_BUTTON_FIRSTLEVEL = 100;
    protected static final int ID_BUTTON_FIRSTLEVELTEXT = 200;
    /**
     * These static flags hold 0 or 1 and are toggled with 1 - value, so they outlive any single
     * console instance.
     */
    public static int m_nShowMemory = 0;
    public static int m_nShowFPS = 0;
    public static int m_nShowVersion = 0;
    protected int m_arrCode[] = new int[3];
    protected int m_nCodeIndex = 0;

    public ConsoleScreen() {
        loadFromFile("/console_view.lrs");
        
        // Digit buttons use IDs 100..109 and their labels use 200..209, and each label shows its
        // own digit.
        for (int i = 0; i < 10; i++) {
            findByID(i + ID_BUTTON_FIRSTLEVEL).SetChangeSizeOnSelect(1.2f);
            ((UIStaticText) findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setAlignment(3);
            ((UIStaticText) findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setFontSize(40);
            String sNumber = ApplicationData.defaultFont.encodeDynamicString("" + i);
            ((UIStaticText) findByID(i + ID_BUTTON_FIRSTLEVELTEXT)).setText(sNumber);
        }
    }

    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bHandled = true;

        if (nID == ID_BUTTON_BACK) {
            onBack();
        } else if (nID >= ID_BUTTON_FIRSTLEVEL && nID < (ID_BUTTON_FIRSTLEVEL + 10)) {
            // collect three digits, then evaluate them as a code
            int nCodeNumber = nID - ID_BUTTON_FIRSTLEVEL;
            // m_nCodeIndex is 0, 1 or 2 here, because it resets after the third digit, which keeps
            // every write inside the three-slot array.
            m_arrCode[m_nCodeIndex] = nCodeNumber;
            if (m_nCodeIndex == 2) {
                // Digits combine in entry order, so taps 9, 9, 8 give 998 and toggle the memory
                // flag.
                int nCodeValue = m_arrCode[0] * 100 + m_arrCode[1] * 10 + m_arrCode[2];
                if (nCodeValue == 100) {
                    CGUserCareer.UnlockAllLevels();
                    CGUserCareer.EnableAllSpecialJewels();
                    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                } else {
                    if (nCodeValue == 101) {
                    } else {
                        if (nCodeValue == 103) {
                            
                        } else {
                            if (nCodeValue == 104) {
                            } else {
                                if (nCodeValue >= 200 && nCodeValue <= 225) {
                                } else if (nCodeValue == 998) {
                                    m_nShowMemory = 1 - m_nShowMemory;
                                } else if (nCodeValue == 999) {
                                    m_nShowFPS = 1 - m_nShowFPS;
                                    CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                                }
                            }
                        }
                    }
                }
                m_nCodeIndex = 0;
            } else {
                m_nCodeIndex++;
            }
        } else {
            bHandled = false;
        }

        return bHandled;
    }
    
    @Override
    public void onBack() {
        // Closes without setting a next screen or animating a parent in.
        UIScreen.SetNextScreen(null);
        StartAnimationOut();
        readyForClose = true;
    }
}
