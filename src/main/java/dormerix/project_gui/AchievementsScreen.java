/*
 * Pages through 11 achievements one at a time, showing each one's index, translated header, long
 * description and an icon that depends on whether it has been completed. m_nValue holds the
 * zero-based index of the shown achievement. The left and right buttons step it with wraparound
 * and call UpdateInfo, which refreshes every widget from it. The two icon textures are created
 * once in the constructor and swapped on the image widget. Back closes the screen and animates the
 * parent in, or a new main menu if there is no parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen {

    protected static final int ID_STATIC_DESCRIPTION = 11;
    protected static final int ID_STATIC_TITLE = 12;
    protected static final int ID_STATIC_NUMBER = 13;
    protected static final int ID_BUTTON_BACK = 300;
    protected static final int ID_BUTTON_LEFT = 40;
    protected static final int ID_BUTTON_RIGHT = 50;
    protected static final int ID_IMAGE_ICON = 30;
		
    /**
     * Zero-based index of the achievement on display, kept in 0..10 by the wraparound in
     * onTouchUpAction.
     */
    protected int m_nValue;
    /**
     * Slot 0 holds the completed icon and slot 1 the not-completed icon, as chosen in UpdateInfo.
     */
    protected CGTexture m_Textures[];

    public AchievementsScreen() {        
        m_nValue = 0;
        loadFromFile("/achievements_view.lrs");

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
        
        m_Textures = new CGTexture[2];
        m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/ico_achi_on.png");
        m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/ico_achi_off.png");
								
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setFontSize(40);
        ((UIStaticText) findByID(ID_STATIC_NUMBER)).setAlignment(3);
        
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(50);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(17);
        ((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
        
        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setFontSize(40);
        ((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
        m_nModalScreen = 1;
								
		// Runs after the layout and text styles are set, so the first achievement is shown on
		// entry.
		UpdateInfo();
    }
		
    /**
     * Rebuilds all displayed info from m_nValue. The counter is one-based, so index 0 reads "1 /
     * 11", while the translation keys append the raw index, as in TID_ACHIEVEMENT_HEADER_0.
     */
    protected void UpdateInfo() {
        String text = ApplicationData.getFontByID(0).encodeDynamicString((m_nValue + 1) + " / 11");
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setText(text);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + m_nValue));
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_" + m_nValue));
		
		if (CGAchievements.isAchievementCompleted(m_nValue)) {
            ((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Textures[0]);
        } else {
            ((UIImage) findByID(ID_IMAGE_ICON)).setTexture(m_Textures[1]);
        }
    }
    
    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    @Override
    public void onBack() {
        // Falls back to a new MainMenuScreen when opened without a parent, so the parent animation
        // below has a target.
        if (getParent() == null) {
            setParent(new MainMenuScreen());
        }
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
    
    @Override
    public boolean onTouchUpAction(int nID) {
        // Starts as handled; only IDs that match no button reset it to false.
        boolean handled = true;
        
        if (nID == ID_BUTTON_LEFT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            m_nValue -= 1;
            // Stepping left from index 0 wraps to the last index, 10.
            if (m_nValue < 0) {
                m_nValue = 10;
            }
            UpdateInfo();
        } else if (nID == ID_BUTTON_RIGHT) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            m_nValue += 1;
            // Stepping right past index 10 wraps back to 0.
            if (m_nValue >= 11) {
                m_nValue = 0;
            }
            UpdateInfo();
        } else if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
        } else {
            handled = false;
		}
		
		return handled;
    }
}
