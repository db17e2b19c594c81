/*
 * Shows a modal credits screen whose translated text scrolls upward continuously, and returns to a
 * parent screen when the back button is tapped. The constructor loads the layout and styles the
 * text, onUpdate advances the scroll each frame, and onTouchUpAction routes the back button to
 * onBack, which closes this screen and animates the parent in.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AboutScreen extends UIScreen {
    protected static final int ID_STATIC_TEXT = 11;
    protected static final int ID_BUTTON_BACK = 300;
    
    public AboutScreen() {
        
        // The layout must load before any findByID call below, since every lookup uses the IDs it
        // defines.
        loadFromFile("/credits_view.lrs");
        
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setFontSize(40);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT"));
        m_nModalScreen = 1;
        
        ((UIStaticText) findByID(ID_STATIC_TEXT)).SetClipping(true);
        findByID(ID_STATIC_TEXT).SetInteractive(false);
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setAlignment(17);      
        
        // start the credits just below the visible area so they scroll in
        ((UIStaticText) findByID(ID_STATIC_TEXT)).setMultiLineScrollPos(-findByID(ID_STATIC_TEXT).getHeight());
    }
    
    @Override
    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
    }
    
    @Override
    public void onBack() {
        // When opened without a parent, the screen falls back to a new OptionsScreen so that the
        // getParent().StartAnimationIn() call below has a target.
        if (getParent() == null) {
            setParent(new OptionsScreen());
        }
        UIScreen.SetNextScreen(null);
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
    
    @Override
    public boolean onTouchUpAction(int nID) {
        boolean bHandled = false;
        
        if (nID == ID_BUTTON_BACK) {
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            onBack();
            bHandled = true;
        }
        
        return bHandled;
    }
    
    @Override
    public void onUpdate(int deltaTimeInMs) {
        // The scroll speed is 30 units per second scaled by frame time, so a 16 ms frame advances
        // the text by 0.48.
        super.onUpdate(deltaTimeInMs);
        
        ((UIStaticText) findByID(ID_STATIC_TEXT)).automateScroll((30.0f * deltaTimeInMs) / 1000.0f);
    }
}
