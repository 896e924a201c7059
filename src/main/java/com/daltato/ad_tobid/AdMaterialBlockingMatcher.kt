/*
 * Checks an ad's material against blocking rules and returns the first rule it breaks. Domain
 * rules compare the hosts of the material's URLs exactly, while keyword rules search its title and
 * description.
 */
package com.daltato.ad_tobid

import android.net.Uri

import com.daltato.ad_common.AdLogger
import com.daltato.ad_material.AdMaterial
import com.daltato.ad_protocol.BlockingRuleConfig

/**
 * 广告素材过滤匹配器
 */
internal object AdMaterialBlockingMatcher {

    /**
     * 判断当前广告是否命中拦截规则
     *
     * @param adMaterial 广告素材内容
     * @param rules 服务端下发的拦截规则
     * @return 命中的规则，未命中返回null
     */
    fun match(adMaterial: AdMaterial?, rules: List<BlockingRuleConfig>?): BlockingRuleConfig? {
        // A missing material or no rules means nothing can be blocked.
        if (adMaterial == null) return null
        if (rules.isNullOrEmpty()) return null

        // Rules are tried in list order and the first hit wins; a rule flagged for domains is
        // never also tried by keyword, and a rule with neither flag is skipped.
        rules.forEach { rule ->
            if (rule.isFastAppDisplayBlock) {
                if (matchDomain(adMaterial, rule.getBlockDomains())) {
                    return rule
                }
            } else if (rule.isKeywordDisplayBlock) {
                if (matchKeyword(adMaterial, rule.getBlockKeywords())) {
                    return rule
                }
            }
        }
        return null
    }

    /**
     * 判断域名是否命中
     * 完全一致（忽略大小写）
     */
    private fun matchDomain(adMaterial: AdMaterial, domains: List<String>): Boolean {
        if (domains.isEmpty()) return false

        val candidateUrls = mutableListOf<String?>()
        adMaterial.jumpInfo?.let {
            candidateUrls += it.quickUrl
            candidateUrls += it.deepLinkUrl
            candidateUrls += it.landingPageUrl
            candidateUrls += it.downloadUrl
            it.deepLinkUrlList?.let { urls -> candidateUrls.addAll(urls) }
        }
        candidateUrls += adMaterial.linkInfo

        // Null and blank URLs are dropped before parsing; hosts that fail to parse, or come back
        // null or blank, are then discarded too.
        val valid = candidateUrls.filter { it.isNullOrBlank().not() }.map { it!! }
        // 1.解析候选URL的host
        val hosts = valid.mapNotNull { url ->
            runCatching { Uri.parse(url).host }.getOrNull()
        }.filter { it.isNotBlank() }
        // 2.候选host与黑名单是否一致
        val hit = hosts.any { host ->
            domains.any { domain ->
                domain.equals(host, ignoreCase = true)
            }
        }
        // Because the comparison is exact, a host that adds a subdomain label in front of a listed
        // domain does not hit.
        AdLogger.adTobidLog("matchDomain(全等)=> 屏蔽域名=$domains, 素材URL=$valid, 解析host=$hosts, 命中=$hit")
        return hit
    }

    /**
     * 判断关键词是否命中
     * 包含匹配（忽略大小写）
     */
    private fun matchKeyword(adMaterial: AdMaterial, keywords: List<String>): Boolean {
        // Keyword hits are substrings that ignore case, so keyword ab hits the title xAby; a null
        // or blank title or description is left out.
        if (keywords.isEmpty()) return false

        // 1.广告标题与广告描述
        val contents = listOfNotNull(adMaterial.adTitle, adMaterial.adDesc).filter { it.isNotBlank() }
        // 2.广告标题与广告描述是否包含
        val hit = contents.any { content ->
            keywords.any { keyword ->
                content.contains(keyword, ignoreCase = true)
            }
        }
        AdLogger.adTobidLog("matchKeyword(包含)=> 屏蔽关键词=$keywords, 素材标题/描述=$contents, 命中=$hit")
        return hit
    }
}
