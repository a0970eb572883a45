/*
 * Changelog link span holding a URL fixed at construction. Its action opens that URL with
 * PackageUtils.openUrl in the owning view's context; addLink creates these spans.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.common.util.PackageUtils;

final class UrlSpan extends ActionSpan {

    final WhatsNewView owner;
    final String url;

    UrlSpan(WhatsNewView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void execute() {
        PackageUtils.openUrl(owner.context, url);
    }

}
