package com.example.asp_win_6.videocutout.CutPhoto.activity;

/** The target of Paste_ViewBinding: PasteActivity's four bound views under another name. */
public class Paste extends PasteActivity {
}
