/*
 * The generic report form's browser side: each origin field gets the page's origin, and the
 * SQL-choice selects become selectize controls. Runs after the form's markup, with the page's jQuery.
 */
(function ($) {
    $('input.ultima-reports-generic-origin').val(window.location.origin);
    $('select.ultima-reports-generic-sqlchoice').selectize();
})(jQuery);
