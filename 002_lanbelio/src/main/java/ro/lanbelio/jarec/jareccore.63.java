package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class jareccore {

    public static BA ba = new FxBA("ro.lanbelio.jarec", "ro.lanbelio.jarec.jareccore",null);

    public static Form mainForm2;
    public static Form callLogForm;
    //references to the UI elements
    public static TextInputControlWrapper.TextFieldWrapper _txtcallname;
    public static TextInputControlWrapper.TextFieldWrapper _txtcountry;
    public static TextInputControlWrapper.TextFieldWrapper _txtlocator;
    public static TextInputControlWrapper.TextFieldWrapper _txtqth;
    public static TextInputControlWrapper.TextFieldWrapper _txtcomment;
    public static TextInputControlWrapper.TextFieldWrapper _txtdistance;
    public static ImageViewWrapper.ImageWrapper qrzImage;
    public static ImageViewWrapper _imgqrz;

    public static PaneWrapper.ConcretePaneWrapper _pnlqrz;
    public static main _main;
    
    /**
     * Each call to resume loops through states until a case returns. State -1 or 30 ends the sub,
     * and state 31 is where it re-enters after the download. Fields hold values across that wait.
     */
    public static class ResumableSub_SetQrzfields extends BA.ResumableSub {
        public ResumableSub_SetQrzfields(jareccore parent) {
            this.parent = parent;
        }
        jareccore parent;
        httpjob _job = null;
        
        float _l = 0f;
        float _t = 0f;
        float _w = 0f;
        float _h = 0f;
        float _r1 = 0f;
        float _r2 = 0f;
        NodeWrapper.MouseEventWrapper _m = null;


        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 30;
                        // If the main form is hidden or qrzInfo is uninitialized, the sub jumps
                        // straight to the end, so no image or text field is changed.
                        if (parent.mainForm2.IsInitialized() && parent.mainForm2.getVisible() && parent._main.qrzInfo.IsInitialized) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        break;
                    case 4:
                        state = 19;
                        // Any IMAGE value containing "http" in any letter case is downloaded.
                        // Every other value, including an empty one, gets the default asset image.
                        if (parent._main.qrzInfo.IMAGE.toLowerCase().contains("http")) {
                            state = 6;
                        } else {
                            state = 18;
                        }
                        break;
                    case 6:
                        // download the picture and wait for the job to finish
                        state = 7;
                        _job = new httpjob();
                        _job._initialize(ba, "", jareccore.getObject());
                        _job._download(parent._main.qrzInfo.IMAGE);
                        // WaitFor registers this sub for the jobdone event. The return below hands
                        // control back, and the event later resumes at state 31 with the finished
                        // job in result[0].
                        Common.WaitFor("jobdone", ba, this, null);
                        state = 31;
                        return;
                    case 7:
                        state = 16;
                        // On a failed download the current picture, tag and layout are left as
                        // they were. The text fields are still updated.
                        if (_job.success) {
                            state = 9;
                        }
                        break;
                    case 9:
                        state = 10;
                        parent.qrzImage.Initialize2(_job.getResponse().getObject());
                        // The job is released only after the image has been built from its
                        // response.
                        _job._release();
                        parent._imgqrz.SetImage(parent.qrzImage.getObject());
                        _l = 0f;
                        _t = 0f;
                        _w = 0f;
                        _h = 0f;
                        _r1 = 0f;
                        _r2 = 0f;
                        // compare the aspect ratios of the panel and the picture
                        _r1 = (float) (parent._pnlqrz.getPrefWidth()/(double)parent._pnlqrz.getPrefHeight());
                        _w = (float) (parent.qrzImage.getWidth());
                        _h = (float) (parent.qrzImage.getHeight());
                        _r2 = (float) (_w/(double)_h);
                        break;
                    case 10:
                        state = 15;
                        if (_r2 > _r1) {
                            state = 12;
                        } else {
                            state = 14;
                        }
                        break;
                    case 12:
                        // picture is wider than the panel: fit to 90% of the width, center vertically
                        state = 15;
                        _w = (float) (parent._pnlqrz.getPrefWidth()*0.9);
                        _h = (float) (_w/(double)_r2);
                        _l = (float) (parent._pnlqrz.getPrefWidth()*0.05);
                        _t = (float) ((parent._pnlqrz.getPrefHeight()-_h)/(double)2);
                        break;
                    case 14:
                        // picture is taller than the panel: fit to 90% of the height, center horizontally
                        state = 15;
                        _h = (float) (parent._pnlqrz.getPrefHeight()*0.9);
                        _w = (float) (_r2*_h);
                        _l = (float) ((parent._pnlqrz.getPrefWidth()-_w)/(double)2);
                        _t = (float) (parent._pnlqrz.getPrefHeight()*0.05);
                        break;
                    case 15:
                        state = 16;
                        // The computed width and height already keep the picture's ratio. The move
                        // and resize are animated over 500 ms.
                        parent._imgqrz.SetLayoutAnimated(500, _l, _t, _w, _h);
                        // The tag is set to the downloaded URL only on success. The default-image
                        // path leaves the tag unchanged.
                        parent._imgqrz.setTag((Object)(parent._main.qrzInfo.IMAGE));
                        parent._imgqrz.setPreserveRatio(anywheresoftware.b4a.keywords.Common.True);
                        break;
                    case 16:
                        state = 19;
                        break;
                    case 18:
                        // no picture URL: show the default image
                        state = 19;
                        parent.qrzImage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"qrz.png");
                        parent._imgqrz.SetImage(parent.qrzImage.getObject());
                        break;
                    case 19:
                        state = 20;
                        parent._txtcallname.setText(parent._main.qrzInfo.NAME);
                        parent._txtcallname.setTooltipText(parent._main.qrzInfo.NAME);
                        parent._txtlocator.setText(parent._main.qrzInfo.GRIDSQUARE);
                        parent._txtlocator.setTooltipText(parent._main.qrzInfo.GRIDSQUARE);
                        parent._txtqth.setText(parent._main.qrzInfo.QTH);
                        parent._txtqth.setTooltipText(parent._main.qrzInfo.QTH);
                        parent._txtcountry.setText(parent._main.qrzInfo.COUNTRY);
                        parent._txtcountry.setTooltipText(parent._main.qrzInfo.COUNTRY);
                        break;
                    case 20:
                        state = 25;
                        // With an empty BORN the comment text keeps its previous value, but its
                        // tooltip is still replaced by COMMENT below.
                        if (!parent._main.qrzInfo.BORN.equals("")) {
                            state = 22;
                        }
                        break;
                    case 22:
                        state = 25;
                        parent._txtcomment.setText("Born: "+parent._main.qrzInfo.BORN+" ("+parent._main.qrzInfo.AGE+"Y)");
                        break;
                    case 25:
                        state = 26;
                        parent._txtcomment.setTooltipText(parent._main.qrzInfo.COMMENT);
                        parent._txtdistance.setText(parent._main.qrzInfo.DISTANCE);
                        parent._txtdistance.setTooltipText(parent._main.qrzInfo.DISTANCE);
                        break;
                    case 26:
                        state = 29;
                        // The refresh happens only while the call log form is initialized and
                        // visible.
                        if (parent.callLogForm.IsInitialized() && parent.callLogForm.getVisible()) {
                            state = 28;
                        }
                        break;
                    case 28:
                        // refresh the open form by simulating a click on the picture
                        state = 29;
                        _m = new NodeWrapper.MouseEventWrapper();
                        _imgqrz_mousepressed(_m);
                        break;
                    case 29:
                        state = 30;
                        break;
                    case 30:
                        state = -1;
                        return;
                    case 31:
                        // resumed after JobDone
                        state = 7;
                        // The job delivered with the event replaces the local reference before
                        // success is checked.
                        _job = (httpjob) result[0];
                        break;
                }
            }
        }
    }
    public static void setSliderValue(String s) throws Exception{
        new ResumableSub_SetSliderValue(null, s).resume(ba,null);
    }

}
