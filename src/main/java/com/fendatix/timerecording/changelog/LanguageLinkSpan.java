package com.fendatix.timerecording.changelog;

import android.content.Intent;
import android.net.Uri;

/**
 * The contact address in the translation help request: writes a mail about the language's texts.
 */
final class LanguageLinkSpan extends ActionSpan {

    final Changelog owner;
    final String language;

    LanguageLinkSpan(Changelog owner, String language) {
        this.owner = owner;
        this.language = language;
    }

    @Override
    public void execute() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@support.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, language + " translation texts");
        owner.context.startActivity(Intent.createChooser(intent, null));
    }

}
